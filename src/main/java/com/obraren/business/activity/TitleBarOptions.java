package com.obraren.business.activity;

/**
 * What BaseTitleBarActivity puts in the title bar it adds above the page.
 */
public class TitleBarOptions {

    private final String title;

    public TitleBarOptions(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
