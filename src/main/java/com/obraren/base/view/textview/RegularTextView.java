package com.obraren.base.view.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView in regular weight (400): whatever weight the style or XML asks for, the text is
 * drawn in the regular face of its font family, without fake bold. Italic is kept.
 */
public class RegularTextView extends AppCompatTextView {

    private static final int WEIGHT_REGULAR = 400;

    public RegularTextView(Context context) {
        super(context);
        applyRegularWeight();
    }

    public RegularTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyRegularWeight();
    }

    public RegularTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyRegularWeight();
    }

    private void applyRegularWeight() {
        Typeface current = getTypeface();
        boolean italic = current != null && current.isItalic();
        Typeface regular;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            regular = Typeface.create(current, WEIGHT_REGULAR, italic);
        } else {
            regular = Typeface.create(current, italic ? Typeface.ITALIC : Typeface.NORMAL);
        }
        getPaint().setFakeBoldText(false);
        setTypeface(regular);
    }
}
