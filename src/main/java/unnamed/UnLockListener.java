package unnamed;

/**
 * Told when the user slides the lock screen open.
 */
public interface UnLockListener {

    void onUnLockBySlide();
}
