package com.cmcm.cmgame;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Stand-in for the CM game (BQGame) SDK, which no registry serves: only the members the app calls.
 * The game list view, declared in the app's layouts: once inflated, a scrolling list with a row
 * for each game the SDK was given; tapping a row tells the click callback and starts the game.
 */
public class GameView extends FrameLayout {

    private Activity activity;

    public GameView(Context context) {
        super(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Fills the view with the games, for the activity hosting it. */
    public void inflate(Activity activity) {
        this.activity = activity;
        removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        LinearLayout list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        for (GameInfo gameInfo : a.getGameInfoList()) {
            TextView row = new TextView(activity);
            row.setText(gameInfo.getName());
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            row.setPadding(padding, padding, padding, padding);
            row.setTag(gameInfo.getGameId());
            row.setOnClickListener(v -> a.onGameClick(gameInfo));
            list.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(list);
        addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
