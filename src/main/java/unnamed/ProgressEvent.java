package unnamed;

/**
 * EventBus event that moves the home page's first-run guide on a step: what names the step (for
 * example 9, the creativity pop-up could not show), and data carries the step's value, if any.
 */
public class ProgressEvent {

    private final int what;

    private final Object data;

    public ProgressEvent(int what) {
        this(what, null);
    }

    public ProgressEvent(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
