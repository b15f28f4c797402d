/*
 * Plain holder for a delayed guide's settings: a scene code compared with the SCENE constants, a
 * delayShow flag, and one rounded rectangle given by four pierced edges and a radius. It has no
 * logic; each getter returns what its setter last stored, and unset fields read as 0 or false.
 */
package com.obraren.business.bean;

public class CommonGuideBean {

    public interface SCENE {
        int FIRST_START_NOVICE_PROCESS = 1;
    }

    /**
     * 等待场景：1、首次进应用完成新手任务后
     */
    private int delayScene;
    private boolean delayShow;
    /**
     * The four pierced edges and piercedRadius describe one rectangle together, but nothing here
     * checks that left is below right or top below bottom, so any int, including zero or a
     * negative value, is kept as given.
     */
    private int piercedLeft;
    private int piercedTop;
    private int piercedRight;
    private int piercedBottom;
    private int piercedRadius;


    public int getDelayScene() {
        return delayScene;
    }

    public int getPiercedBottom() {
        return piercedBottom;
    }

    public int getPiercedLeft() {
        return piercedLeft;
    }

    public int getPiercedRadius() {
        return piercedRadius;
    }

    public int getPiercedRight() {
        return piercedRight;
    }

    public int getPiercedTop() {
        return piercedTop;
    }

    public boolean isDelayShow() {
        return delayShow;
    }


    public void setDelayScene(int delayScene) {
        this.delayScene = delayScene;
    }

    public void setDelayShow(boolean delayShow) {
        this.delayShow = delayShow;
    }

    public void setPiercedBottom(int piercedBottom) {
        this.piercedBottom = piercedBottom;
    }

    public void setPiercedLeft(int piercedLeft) {
        this.piercedLeft = piercedLeft;
    }

    public void setPiercedRadius(int piercedRadius) {
        this.piercedRadius = piercedRadius;
    }

    public void setPiercedRight(int piercedRight) {
        this.piercedRight = piercedRight;
    }

    public void setPiercedTop(int piercedTop) {
        this.piercedTop = piercedTop;
    }
}
