package com.obraren.vipgift.stepcounter;

/**
 * The step counter's record of today: the device's step counter (steps since boot) at the start
 * of the day, the day's time and the steps walked today; and the same start values of the day
 * before.
 */
public class StepCounterCache {

    public float stepOffset;

    public long stepToday;

    public float currStep;

    public float lastStepOffset;

    public long lastStepToday;
}
