package unnamed;

import android.app.Application;

/**
 * The CSJ mini-game module, loaded by name when the app includes it.
 */
public interface CsjGameSdk {

    void init(Application application);
}
