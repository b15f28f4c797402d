package com.obraren.business.bean;

/**
 * What a web page asks AdDialogView to show (the JSON of the showAdDialog call): a title and text,
 * the ad position whose ad fills the card, and the texts of the confirm and cancel buttons. A
 * button without text is not shown.
 */
public class AdDialogBean {

    private String position;
    private String title;
    private String content;
    private String buttonText;
    private String cancelText;

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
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

    public String getButtonText() {
        return buttonText;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public String getCancelText() {
        return cancelText;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }
}
