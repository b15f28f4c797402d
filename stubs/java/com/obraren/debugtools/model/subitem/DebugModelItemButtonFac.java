package com.obraren.debugtools.model.subitem;

import android.content.Context;

/**
 * Makes button rows (stand-in, see DebugTools): a title that runs the button's onClick.
 */
public class DebugModelItemButtonFac {

    public DebugModelItem initializeItem(final MISettingButton button) {
        return new DebugModelItem() {
            @Override
            public CharSequence getText() {
                return button.title;
            }

            @Override
            public void onClick(Context context) {
                button.onClick(context);
            }
        };
    }

    public abstract static class MISettingButton {

        private final String title;

        public MISettingButton(String title) {
            this.title = title;
        }

        public abstract void onClick(Context context);
    }
}
