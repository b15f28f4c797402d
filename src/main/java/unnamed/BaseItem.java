/*
 * Abstract holder of seven string fields with plain getters and setters, which concrete item types
 * extend. copyTo moves these shared fields from one item to another.
 */
package unnamed;

public abstract class BaseItem {//数据容器抽象类
    protected String label;//标签
    protected String description;//描述
    protected String id;//id
    protected String title;//标题
    protected String url;// 链接地址
    protected String summary;// 摘要
    protected String tag;//标签  子项

    public BaseItem() {
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getSummary() {
        return summary;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Copies id, label, description, url, title, summary and tag through the target's setters, so
     * a subclass that overrides a setter sees the value. Only references move, and fields a
     * subclass adds are left alone. A null target makes the call a no-op.
     */
    public void copyTo(BaseItem item) {
        if (item == null) {
            return;
        }
        item.setId(getId());
        item.setLabel(getLabel());
        item.setDescription(getDescription());
        item.setUrl(getUrl());
        item.setTitle(getTitle());
        item.setSummary(getSummary());
        item.setTag(getTag());
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
