package com.obraren.sceneadsdk.support.functions.idiom_answer.data;

import java.util.List;

/**
 * One idiom question: the idiom with each missing character written as {@link #BLANK}, and the
 * characters offered to fill the blanks. The server keeps the right answer and judges it.
 */
public class IdiomSubject {

    /**
     * How a missing character is written in the idiom, e.g. "画蛇_足".
     */
    public static final String BLANK = "_";

    private int id;
    private String idiom;
    private List<String> options;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIdiom() {
        return idiom;
    }

    public void setIdiom(String idiom) {
        this.idiom = idiom;
    }

    public List<String> getOptions() {
        return options;
    }

    public void setOptions(List<String> options) {
        this.options = options;
    }
}
