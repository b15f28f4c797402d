/*
 * Runnable that calls the callback's success or failure method, chosen by whether the shared
 * switch config is enabled.
 */
package unnamed;

class CallbackRunner implements Runnable {

    final TaskCallback callback;

    CallbackRunner(TaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (SwitchConfig.getInstance().isEnabled()) {
            callback.onSuccess();
        } else {
            callback.onFailure();
        }
    }
}
