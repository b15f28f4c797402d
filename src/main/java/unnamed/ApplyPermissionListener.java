package unnamed;

/**
 * Told whether the permissions that were asked for are granted.
 */
public interface ApplyPermissionListener {

    void applyPermissionSuccess(boolean success);
}
