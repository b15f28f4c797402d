/*
 * Single-method callback given the context, ad request and ad response.
 */
package unnamed;

import android.content.Context;

public interface LoadCallback {
    void onAdLoaded(Context context, AdRequest adRequest, AdResponse adResponse);
}
