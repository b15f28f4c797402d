package com.obraren.main.weather.view.effect.rain;

/**
 * 一条雨线的两个端点坐标（px），雨滴下落时原地改写
 */
public class RainLine {
    public int x1;
    public int y1;
    public int x2;
    public int y2;

    public RainLine(int x1, int y1, int x2, int y2) {
        set(x1, y1, x2, y2);
    }

    public void set(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
