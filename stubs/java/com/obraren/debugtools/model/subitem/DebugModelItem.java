package com.obraren.debugtools.model.subitem;

import android.content.Context;

/**
 * A row of a debug-tools section (stand-in, see DebugTools): its text, and what a tap does, given
 * the debug screen.
 */
public abstract class DebugModelItem {

    public abstract CharSequence getText();

    public abstract void onClick(Context context);
}
