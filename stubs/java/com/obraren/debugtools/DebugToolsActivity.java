package com.obraren.debugtools;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obraren.debugtools.model.DebugModel;
import com.obraren.debugtools.model.subitem.DebugModelItem;

/**
 * The debug-tools screen (stand-in, see DebugTools): without an extra it lists the models' titles,
 * each opening this screen again for that model; with one it lists the model's items, each running
 * when tapped.
 */
public class DebugToolsActivity extends Activity {

    static final String EXTRA_MODEL = "model";

    private LinearLayout rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rows = new LinearLayout(this);
        rows.setOrientation(LinearLayout.VERTICAL);
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(rows);
        setContentView(scrollView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        render();
    }

    /**
     * Lists the rows again, as an item may change its own text when it runs.
     */
    public void render() {
        rows.removeAllViews();
        int index = getIntent().getIntExtra(EXTRA_MODEL, -1);
        if (index < 0) {
            setTitle("Debug");
            for (int i = 0; i < DebugTools.HOME.size(); i++) {
                final int model = i;
                addRow(DebugTools.HOME.get(i).getTitle()).setOnClickListener(v -> startActivity(
                        new Intent(this, DebugToolsActivity.class).putExtra(EXTRA_MODEL, model)));
            }
            return;
        }
        DebugModel model = DebugTools.HOME.get(index);
        setTitle(model.getTitle());
        for (DebugModelItem item : model.getItems()) {
            addRow(item.getText()).setOnClickListener(v -> item.onClick(this));
        }
    }

    private TextView addRow(CharSequence text) {
        TextView row = new TextView(this);
        row.setText(text);
        row.setTextSize(16);
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        rows.addView(row);
        return row;
    }
}
