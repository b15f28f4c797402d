package com.obraren.main.main;

import static org.junit.Assert.assertFalse;

import androidx.fragment.app.Fragment;

import com.abcde.xmoss.XmossSdk;
import com.obraren.base.utils.AppConfigStore;
import com.obraren.main.mine.MineFragment4DeBao;
import com.obraren.main.mine.MineFragmentAudting;
import com.obraren.testing.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ChannelUtils;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AuditStartTest {

    @Test
    public void inAChannelStillReviewingTheVersionTheMineTabIsTheAuditOne() {
        // The activity channel that an earlier start was given: a store that the server says is
        // still reviewing this version.
        ChannelUtils.setActivityChannel("huawei");
        Screens screens = new Screens();
        MainActivity main = (MainActivity) screens.startAgreed();
        screens.await(() -> has(main, MineFragmentAudting.class) && !has(main, MineFragment4DeBao.class)
                && AppConfigStore.getAuditing(main));
        assertFalse("no outside ads while auditing", XmossSdk.isOutsideEnabled());
    }

    private static boolean has(MainActivity main, Class<?> page) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }
}
