package com.obraren.vipgift.push.data;

/**
 * One message of the message centre: a pushed message or the app's own welcome message.
 */
public class MessageInfo {

    /**
     * The user id of a message meant for every user.
     */
    public static final String USERID_FOR_ALL = "all";

    private long id;
    private String userId;
    private String title;
    private String content;
    private int notifyType;
    private int notifyCategory;
    private long time;
    private String responseParams;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public int getNotifyCategory() {
        return notifyCategory;
    }

    public void setNotifyCategory(int notifyCategory) {
        this.notifyCategory = notifyCategory;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getResponseParams() {
        return responseParams;
    }

    public void setResponseParams(String responseParams) {
        this.responseParams = responseParams;
    }
}
