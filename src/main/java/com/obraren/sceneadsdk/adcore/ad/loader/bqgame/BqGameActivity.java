/*
 * Hosts the game-center screen. onCreate sets a white status bar, sizes a fade view to the
 * status-bar height, and reads a SceneAdPath from the "start_from" extra, creating a new one if
 * there is none. It marks that path's activity source as "3" and hands it to a BqGameFragment. The
 * fragment is added under its simple class name only when no fragment with that tag exists, so a
 * recreated activity keeps the restored fragment instead of stacking a second one.
 */
package com.obraren.sceneadsdk.adcore.ad.loader.bqgame;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.obraren.sceneadsdk.R;
import com.obraren.base.utils.StatusBarUtils;
import com.obraren.sceneadsdk.base.common.ad.SceneAdPath;

/**
 * 包趣游戏中心 Activity
 */

public class BqGameActivity extends AppCompatActivity {



    private SceneAdPath mAdPath;

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this, true, Color.WHITE, Color.parseColor("#30000000"));
        setContentView(R.layout.scenesdk_bqgame_layout);
        View view = findViewById(R.id.fade_status);
        StatusBarUtils.setFadeStatusBarHeight(getApplicationContext(), view);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            Parcelable o = bundle.getParcelable("start_from");
            // The instanceof check also rejects a null value or a Parcelable of another type;
            // mAdPath then stays null and the fallback below creates an empty path.
            if (o instanceof SceneAdPath) {
                mAdPath = (SceneAdPath) o;
            }
        }
        if (mAdPath == null) {
            mAdPath = new SceneAdPath();
        }
        mAdPath.setActivitySource("3");
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.findFragmentByTag(BqGameFragment.class.getSimpleName()) == null) {
            fragmentManager.beginTransaction()
                    .add(R.id.fragmentManager, BqGameFragment.newInstance(mAdPath), BqGameFragment.class.getSimpleName())
                    .commitAllowingStateLoss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdPath = null;
    }
}
