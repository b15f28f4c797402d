package unnamed;

import androidx.fragment.app.Fragment;

import com.kwad.sdk.api.KsContentPage;

/**
 * A loaded content ad: a Kuaishou content page, shown by its fragment.
 */
public class NativeContentAd {

    private final KsContentPage contentPage;

    public NativeContentAd(KsContentPage contentPage) {
        this.contentPage = contentPage;
    }

    public Fragment getFragment() {
        return contentPage.getFragment();
    }
}
