package unnamed;

import android.widget.TextView;

/**
 * Base of the renderers that write a number (such as seconds left) into one TextView. The view
 * may be null; subclasses then leave it alone.
 */
public abstract class BaseTextRenderer {

    private final TextView textView;

    protected BaseTextRenderer(TextView textView) {
        this.textView = textView;
    }

    /**
     * The view this renderer writes to, or null.
     */
    public TextView getView() {
        return textView;
    }

    /**
     * Same view as getView.
     */
    public TextView getTextView() {
        return textView;
    }

    /**
     * Shows the value in the view.
     */
    public abstract void render(int value);
}
