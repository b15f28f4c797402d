/*
 * Hosts the idiom answer screen. It reads the ad path passed under "start_from", or creates a new
 * one, sets activity source "2" on it, and hands it to the single answer fragment placed in the
 * root container. Back presses go to that fragment first and reach normal handling only when it
 * declines them.
 */
package com.obraren.sceneadsdk.support.functions.idiom_answer;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.obraren.sceneadsdk.adcore.base.views.base.BaseActivity;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;
import com.obraren.sceneadsdk.support.R;

public class IdiomAnswerActivity extends BaseActivity {

    /**
     * Held so back presses can be routed to the fragment; cleared in onDestroy so a late back
     * press takes the default path.
     */
    private IdiomAnswerFragment mIdiomAnswerFragment;

    private SceneAdPath mAdPath;

    @Override
    public void onBackPressed() {
        if (mIdiomAnswerFragment != null && mIdiomAnswerFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setBackgroundDrawable(null);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Parcelable parcelable = bundle.getParcelable("start_from");
            // The instanceof check also rejects a missing extra or another Parcelable type,
            // leaving mAdPath null so the default below is created.
            if (parcelable instanceof SceneAdPath) {
                mAdPath = (SceneAdPath) parcelable;
            }
        }
        if(mAdPath == null) {
            mAdPath = new SceneAdPath();
        }
        mAdPath.setActivitySource("2");

        StatusBarUtils.setTranslate(this);
        setContentView(R.layout.activity_scenesdk_idiom_answer);

        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = IdiomAnswerFragment.class.getSimpleName();
        // After recreation the FragmentManager restores the fragment under this tag, so it is
        // reused rather than added twice. The ad path is set in both branches because the fragment
        // does not keep it in saved state.
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            mIdiomAnswerFragment = IdiomAnswerFragment.newInstance().showBackBtn(true);
            mIdiomAnswerFragment.setAdPath(mAdPath);
            fragmentManager.beginTransaction()
                    .add(R.id.root_container, mIdiomAnswerFragment, tag)
                    .commitAllowingStateLoss();
        } else {
            mIdiomAnswerFragment = (IdiomAnswerFragment) fragment;
            mIdiomAnswerFragment.setAdPath(mAdPath);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIdiomAnswerFragment = null;
    }

}
