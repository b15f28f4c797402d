/*
 * Base type whose subclasses install for a channel, given a Context and an InstallCallback.
 */
package unnamed;

import android.content.Context;

public abstract class Installer {

    public abstract void install(Context context, String channel, InstallCallback callback );
}
