/*
 * Writes a seconds count such as "5s" into the held TextView, and hides the view once the count
 * goes below zero.
 */
package unnamed;

import android.widget.TextView;

import com.obraren.sceneadsdk.adcore.utils.common.ViewUtils;

public class CountdownTextRenderer extends BaseTextRenderer {

   public CountdownTextRenderer(TextView textView) {
      super(textView);
   }

   @Override
   public void render(int seconds) {
      TextView textView = this.getView();
      if(textView != null) {
         textView.setText(String.format("%ds", seconds));
      }

      // The text is set first, so a count of -1 writes "-1s" and then hides the view.
      if(seconds < 0) {
         ViewUtils.hide(textView);
      }

   }
}
