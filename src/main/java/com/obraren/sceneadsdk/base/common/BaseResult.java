package com.obraren.sceneadsdk.base.common;

/**
 * A result posted on the event bus: what happened, and its data.
 */
public class BaseResult {

    private int what;
    private Object data;

    public BaseResult() {
    }

    public BaseResult(int what) {
        this.what = what;
    }

    public BaseResult(int what, Object data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public Object getData() {
        return data;
    }
}
