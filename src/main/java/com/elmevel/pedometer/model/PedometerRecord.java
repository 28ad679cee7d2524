/*
 * A mutable row of pedometer data. beginTime is epoch milliseconds and duration is in
 * milliseconds, so a day holds 96 slots of 900000 ms.
 */
package com.elmevel.pedometer.model;

/**
 * One 15-minute slot of the pedometer table, or a day / hour / week sum of such slots.
 */
public class PedometerRecord {
    public long id;
    public String uploadId;
    public long beginTime;
    public long duration;
    public int distance;
    public int step;
    public float kcal;
    /** 0 = step data, 1 = marked as sleep. */
    public int state;
    public int floor;

    /**
     * Leaves every field at its default, for readers that fill the fields one by one.
     */
    public PedometerRecord() {
    }

    /** One 15-minute slot: duration is the slot length. */
    public PedometerRecord(long beginTime, String uploadId, int distance, int step, float kcal) {
        this.beginTime = beginTime;
        // 900000 ms is 15 minutes. id, state and floor stay 0, so a new slot counts as step data.
        this.duration = 900000L;
        this.uploadId = uploadId;
        this.distance = distance;
        this.step = step;
        this.kcal = kcal;
    }

    @Override
    public String toString() {
        return "PedometerRecord [id=" + id + ", uploadId=" + uploadId + ", beginTime=" + beginTime
                + ", duration=" + duration + ", distance=" + distance + ", step=" + step
                + ", kcal=" + kcal + ", state=" + state + ", floor=" + floor + "]";
    }
}
