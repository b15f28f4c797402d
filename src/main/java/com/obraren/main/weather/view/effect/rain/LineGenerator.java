package com.obraren.main.weather.view.effect.rain;

import java.util.Random;

/**
 * Random helpers for line positions and drop sizes.
 */
public class LineGenerator {
    private final Random random = new Random();

    /**
     * 获取线坐标信息
     *
     * @param height view高
     * @param width  view宽
     * @return 位置信息
     */
    public int[] getLine(int height, int width) {
        int[] position = {0, 0, 0, 0};
        int index = 0;
        int x = getRandomWidth(width);
        // The body runs once and fills {x, y1, x, y2}, a vertical segment. y1 is below height/4
        // and y2 is below height/2, so either end may be the higher one.
        while (index < position.length) {
            position[index] = x;
            position[index + 1] = (int) (Math.random() * height / 4);
            position[index + 2] = x;
            position[index + 3] = (int) (Math.random() * height / 2);
            index += 4;
        }
        return position;
    }

    /**
     * 获取随机数范围在min~max之间
     *
     * @param min 最小值
     * @param max 最大值
     * @return 随机数
     */
    public float getRandom(float min, float max) {
        // The bounds may come in either order. getRandom(15, 10) still returns a value from 10 up
        // to (not including) 15.
        float smin = Math.min(min, max);
        float smax = Math.max(min, max);
        return smin + getRandom(smax - smin);
    }

    /**
     * 获取随机数范围在min~max之间
     *
     * @param min 最小值
     * @param max 最大值
     * @return 随机数
     */
    public int getRandomNum(int min, int max) {
        Random random = new Random();
        return Math.abs(random.nextInt()) % (max - min + 1) + min;
    }

    /**
     * 获取随机的X坐标
     * @param width 屏幕可用宽
     * @return X坐标
     */
    public int getRandomWidth(int width) {
        // Returns an int from 0 to width - 1.
        return (int) (Math.random() * width);
    }

    public float getRandom(float max) {
        return random.nextFloat() * max;
    }

    public int getRandom(int max) {
        // max must be positive, or Random.nextInt throws IllegalArgumentException.
        return random.nextInt(max);
    }
}
