/*
 * Blends two packed ARGB colors channel by channel, moving each channel linearly from the start
 * color toward the end color by fraction.
 */
package unnamed;

public class ColorInterpolator {

    public static int eval(float fraction, int startColor, int endColor) {
        // 将起始颜色和结束颜色的alpha、red、green和blue值提取出来

        int startA = (startColor >> 24) & 0xff;
        int startR = (startColor >> 16) & 0xff;
        int startG = (startColor >> 8) & 0xff;
        int startB = startColor & 0xff;

        // Masking with 0xff after the shift drops the sign bits that >> copies in when alpha is
        // 128 or more.
        int endA = (endColor >> 24) & 0xff;
        int endR = (endColor >> 16) & 0xff;
        int endG = (endColor >> 8) & 0xff;
        int endB = endColor & 0xff;

        // 根据分数(fraction)对颜色进行插值计算
        int interpolatedAlpha = startA + (int) (fraction * (endA - startA));
        // The cast truncates toward zero, so red going from 0 to 255 at fraction 0.5 gives 0 +
        // (int) 127.5 = 127.
        int interpolatedRed = startR + (int) (fraction * (endR - startR));
        int interpolatedGreen = startG + (int) (fraction * (endG - startG));
        int interpolatedBlue = startB + (int) (fraction * (endB - startB));

        // 将插值计算得到的alpha、red、green和blue值合并成一个整数
        return (interpolatedAlpha << 24) |
                (interpolatedRed << 16) |
                (interpolatedGreen << 8) |
                interpolatedBlue;
    }

}
