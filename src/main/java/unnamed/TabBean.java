package unnamed;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * A tab of the main screen, as /api/tab gives it.
 */
public class TabBean {

    @JSONField(name = "id")
    public int id;

    @JSONField(name = "title")
    public String title;

    /**
     * 1: a native page that url names; else a web page at url.
     */
    @JSONField(name = "type")
    public int type;

    @JSONField(name = "url")
    public String url;

    @JSONField(name = "pageId")
    public String pageId;

    @JSONField(name = "iconSelected")
    public String iconSelected;

    @JSONField(name = "iconUnSelect")
    public String iconUnSelect;

    @JSONField(name = "isBigIcon")
    public boolean isBigIcon;

    @JSONField(name = "tabStyle")
    public int tabStyle;

    @JSONField(name = "tabDefaultSelected")
    public boolean tabDefaultSelected;
}
