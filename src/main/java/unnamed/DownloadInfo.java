/*
 * Mutable holder for a download's status, title, URL, ratio and item list; status and title can be
 * set but have no getter here.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class DownloadInfo {
    private int status;
    private String title;
    private String url;
    private float ratio;
    private List<DownloadItem> items;

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<DownloadItem> getItems() {
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getRatio() {
        return ratio;
    }

    public String getUrl() {
        return url;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * Null items are ignored, and the list is created only when the first item is accepted, so
     * getItems returns null until then.
     */
    public void addItem(DownloadItem item) {
        if (item != null) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
        }
    }
}
