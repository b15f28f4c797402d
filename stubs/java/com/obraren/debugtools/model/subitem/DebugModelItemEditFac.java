package com.obraren.debugtools.model.subitem;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.obraren.debugtools.DebugToolsActivity;

/**
 * Makes edit rows (stand-in, see DebugTools): the row shows its title, value and description; a tap
 * asks for a new value, starting from defaultValue(), and onChangeValue decides whether it is
 * taken.
 */
public class DebugModelItemEditFac {

    public static DebugModelItem getDebugModelItemEdit(final DebugModelItemEdit edit) {
        return new DebugModelItem() {
            @Override
            public CharSequence getText() {
                return edit.title + "：" + edit.value + "\n" + edit.description;
            }

            @Override
            public void onClick(final Context context) {
                final EditText input = new EditText(context);
                input.setText(edit.defaultValue());
                final AlertDialog dialog = new AlertDialog.Builder(context)
                        .setTitle(edit.editTitle)
                        .setView(input)
                        .setPositiveButton("确定", null)
                        .setNegativeButton("取消", null)
                        .show();
                // A value that onChangeValue refuses keeps the dialog open.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                    String value = input.getText().toString();
                    if (edit.onChangeValue(context, value)) {
                        edit.value = value;
                        dialog.dismiss();
                        if (context instanceof DebugToolsActivity) {
                            ((DebugToolsActivity) context).render();
                        }
                    }
                });
            }
        };
    }

    public abstract static class DebugModelItemEdit {

        private String value;
        private final String title;
        private final String editTitle;
        private final String description;

        public DebugModelItemEdit(String value, String title, String editTitle, String description) {
            this.value = value;
            this.title = title;
            this.editTitle = editTitle;
            this.description = description;
        }

        public abstract String defaultValue();

        /**
         * @return whether val is taken as the row's new value
         */
        public abstract boolean onChangeValue(Context context, String val);

        public abstract static class JumpTestISettingEdit extends DebugModelItemEdit {

            public JumpTestISettingEdit(String value, String title, String editTitle, String description) {
                super(value, title, editTitle, description);
            }
        }
    }
}
