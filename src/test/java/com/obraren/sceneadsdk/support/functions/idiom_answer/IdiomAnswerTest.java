package com.obraren.sceneadsdk.support.functions.idiom_answer;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;
import android.widget.TextView;

import com.obraren.sceneadsdk.support.R;
import com.obraren.sceneadsdk.support.functions.idiom_answer.view.result_dialog.IdiomResultDialog;
import com.obraren.testing.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class IdiomAnswerTest {

    /**
     * The server judges each answer: the options are tried in turn until both a wrong and a right
     * one have been answered.
     */
    @Test
    public void answersAreJudgedRightOrWrongByTheServer() {
        TestApp.startAdSdk();
        IdiomAnswerActivity activity = Robolectric.buildActivity(IdiomAnswerActivity.class).setup().get();
        GridView options = activity.findViewById(R.id.chose_text_container);
        TestApp.await(() -> options.getAdapter() != null && options.getAdapter().getCount() > 0);

        Set<String> results = new HashSet<>();
        for (int option = 0; results.size() < 2 && option < 12; option++) {
            options.getAdapter().getView(option % options.getAdapter().getCount(), null, options).performClick();
            TestApp.await(() -> ShadowDialog.getLatestDialog() instanceof IdiomResultDialog
                    && ShadowDialog.getLatestDialog().isShowing());
            Dialog result = ShadowDialog.getLatestDialog();
            String title = ((TextView) result.findViewById(R.id.result_title_tv)).getText().toString();
            results.add(title);
            if (title.equals("回答正确")) {
                assertTrue(((TextView) result.findViewById(R.id.result_reward_tv)).getText().toString().startsWith("+20"));
                option = -1;
            }
            result.findViewById(R.id.continue_btn).performClick();
        }
        assertTrue(results.contains("回答正确"));
        assertTrue(results.contains("回答错误"));
    }
}
