package unnamed;

/**
 * A presenter, which lets go of its view when destroyed.
 */
public interface IPresenter {

    void destroy();
}
