/*
 * Caches views by string key through weak references only, so the cache never keeps a view in
 * memory by itself. add stores a reference, getAdView reads it back and returns null once the view
 * has been collected, and destroy clears the references. When destroy finds entries it also drops
 * the map, and after that add does nothing and getAdView returns null.
 */
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public class AdViewCache {

   private Map<String, WeakReference<? extends View>> viewRefs = new HashMap<>();

   public <T extends View> void add(String key, T view) {
      if(this.viewRefs == null) {
         return;
      }

      WeakReference ref = (WeakReference)this.viewRefs.get(key);
      // A new reference is made only when the key is absent, its view was collected, or it points
      // to a different view, so re-adding the same live view keeps the existing entry.
      if(ref == null || ref.get() == null || ref.get() != view) {
         WeakReference<T> reference = new WeakReference<>(view);
         this.viewRefs.put(key, reference);
      }

   }

   public void destroy() {
      if(this.viewRefs != null) {
         if(!this.viewRefs.isEmpty()) {
            Iterator iterator = this.viewRefs.entrySet().iterator();

            while(iterator.hasNext()) {
               Entry entry = (Entry)iterator.next();
               WeakReference ref = (WeakReference)entry.getValue();
               if(ref != null) {
                  ref.clear();
               }
            }

            this.viewRefs.clear();
            // Nulling the map switches add and getAdView to their early-return paths. If the map
            // was already empty, destroy leaves it in place and the cache stays usable.
            this.viewRefs = null;
         }
      }
   }

   public View getAdView(String key) {
      if(this.viewRefs == null) {
         return null;
      }

      WeakReference ref = (WeakReference)this.viewRefs.get(key);
      return ref != null ? (View)ref.get() : null;
   }
}
