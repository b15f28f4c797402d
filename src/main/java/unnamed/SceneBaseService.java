package unnamed;

import android.app.Application;

/**
 * Base of the SDK's services, which ServiceLocator creates and hands the application to.
 */
public class SceneBaseService {

    protected Application mApplication;

    public void init(Application application) {
        mApplication = application;
    }
}
