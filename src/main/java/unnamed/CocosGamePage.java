package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * A page that runs a Cocos game: besides the engine hooks of ICocosFragment, the bridge needs
 * the page's activity and the container that the game's feed ads are laid over.
 */
public interface CocosGamePage extends ICocosFragment {

    /**
     * The activity the page lives in; null once the page is detached.
     */
    Activity getActivity();

    /**
     * The view group, over the game's surface, that feed ads are added to and placed in.
     */
    ViewGroup getFeedAdContainer();
}
