package unnamed;

/**
 * Whether one of the app's dialog pages is showing now, so web pages can ask before they open
 * another.
 */
public class DialogShowState {

    private static final DialogShowState INSTANCE = new DialogShowState();

    private volatile boolean isShow;

    public static DialogShowState getInstance() {
        return INSTANCE;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }
}
