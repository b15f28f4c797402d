package com.obraren.main.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The debug tools' entry (the main screen shows it in debug builds): a "Debug" label that opens
 * the debug menu over the activity it is shown in.
 */
public class DebugItem extends AppCompatTextView {

    public DebugItem(Context context) {
        this(context, null);
    }

    public DebugItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Debug");
        setOnClickListener(v -> DebugMenuLauncher.newInstance(activityOf(getContext())));
    }

    private static Activity activityOf(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
