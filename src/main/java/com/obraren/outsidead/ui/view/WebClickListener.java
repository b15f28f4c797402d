package com.obraren.outsidead.ui.view;

/**
 * A news list telling the page around it that a news page opened in it (the channel tabs step
 * aside) or that the user went back from one.
 */
public interface WebClickListener {

    void loadUrl();

    void goBack();
}
