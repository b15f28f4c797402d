package com.obraren.sceneadsdk.lockscreen.view;

/**
 * The horizontal flings, drags and taps of a lock screen view.
 */
public class FlingDetector {

    /**
     * What a lock screen view does for each gesture.
     */
    public interface OnFlingListener {

        void onFlingLeft();

        void onFlingRight();

        /**
         * A fling has begun.
         */
        void onFlingStart();

        /**
         * @param dis the horizontal distance dragged so far, in pixels
         */
        void onHorizontalMove(int dis);

        void onClick();
    }
}
