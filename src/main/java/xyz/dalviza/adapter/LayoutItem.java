/*
 * Base list item that pairs a layout resource with optional data and a span size, which it reports
 * through LayoutProvider. The constructors chain, so data defaults to null and the span size to 1;
 * only the data can be changed afterwards.
 */
package xyz.dalviza.adapter;

import androidx.annotation.LayoutRes;

public abstract class LayoutItem<T> implements LayoutProvider {

    @LayoutRes
    private final int layoutRes;
    private   int spanSize;
    protected T     data;

    public LayoutItem(@LayoutRes int layoutRes) {
        this(layoutRes, null);
    }

    public LayoutItem(@LayoutRes int layoutRes, T data) {
        this(layoutRes, data, 1);
    }

    public LayoutItem(@LayoutRes int layoutRes, T data, int spanSize) {
        this.layoutRes = layoutRes;
        this.data = data;
        this.spanSize = spanSize;
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public int getSpanSize() {
        return spanSize;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
