package com.obraren.debugtools;

import android.content.Context;
import android.content.Intent;

import com.obraren.debugtools.model.DebugModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the in-house debug-tools library (com.obraren.debugtools, which no registry
 * serves): a screen listing the debug models given to it, each opening to its items, which run
 * when tapped. Only the members the app calls.
 */
public final class DebugTools {

    /**
     * The models of the screen shown last, which DebugToolsActivity lists.
     */
    static final List<DebugModel> HOME = new ArrayList<>();

    private final Context context;
    private final List<DebugModel> models = new ArrayList<>();

    private DebugTools(Context context) {
        this.context = context;
    }

    public static DebugTools with(Context context) {
        return new DebugTools(context);
    }

    public DebugTools appendHomeDebugModel(DebugModel model) {
        models.add(model);
        return this;
    }

    public void show() {
        HOME.clear();
        HOME.addAll(models);
        context.startActivity(new Intent(context, DebugToolsActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
