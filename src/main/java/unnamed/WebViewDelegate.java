/*
 * Contract for an object that hosts a web view in a screen. It receives the host's permission,
 * activity-result, pause, resume, visibility and destroy calls, holds a container object, loads
 * its URL now or lazily, and can claim back presses.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;

public interface WebViewDelegate {
   void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

   void onActivityResult(int requestCode, int resultCode, Intent data);

   void onPause();

   void onResume();

   Object getContainer();

   void setContainer(Object container);

   void loadUrl();

   void lazyLoad();

   boolean hasInit();

   void setUpWebView();

   void onDestroy();

   void setContentView(View view, boolean flag);

   boolean takeOverBackPress();

   boolean isTransparent();

   void setUserVisibleHint(boolean isVisibleToUser);
}
