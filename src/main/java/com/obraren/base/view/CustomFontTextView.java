package com.obraren.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * TextView drawn in the DIN Alternate Bold digits font of the app's assets. A font that can't be
 * loaded leaves the system font.
 */
public class CustomFontTextView extends AppCompatTextView {

    public static final String DEFAULT_FONT_PATH = "font/DIN Alternate Bold.ttf";

    /** Loaded fonts by asset path, shared by all instances so each file is read once. */
    private static final Map<String, Typeface> TYPEFACES = new HashMap<>();

    public CustomFontTextView(Context context) {
        this(context, null);
    }

    public CustomFontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = loadTypeface(context, DEFAULT_FONT_PATH);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private static Typeface loadTypeface(Context context, String path) {
        synchronized (TYPEFACES) {
            if (TYPEFACES.containsKey(path)) {
                return TYPEFACES.get(path);
            }
            Typeface typeface;
            try {
                Context app = context.getApplicationContext();
                typeface = Typeface.createFromAsset((app != null ? app : context).getAssets(), path);
            } catch (RuntimeException e) {
                // A missing or unreadable asset keeps the system font; remembered as null so the
                // failure isn't retried for every view.
                typeface = null;
            }
            TYPEFACES.put(path, typeface);
            return typeface;
        }
    }
}
