package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the CM game (BQGame) SDK, which no registry serves: only the members the app calls.
 * The game list view, declared in the app's layouts: a plain FrameLayout.
 */
public class GameView extends FrameLayout {

    private Activity activity;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the view up for the activity hosting it. */
    public void inflate(Activity activity) {
        this.activity = activity;
    }
}
