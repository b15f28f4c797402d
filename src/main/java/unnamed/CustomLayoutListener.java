package unnamed;

import android.view.View;

/**
 * Given the time picker's own layout once it is inflated, to find its buttons and set them up.
 */
public interface CustomLayoutListener {

    void customLayout(View v);
}
