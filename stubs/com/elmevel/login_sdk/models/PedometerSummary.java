// Replacement for the maker's login SDK: a user's best day and best week (fastjson bean, public fields).
package com.elmevel.login_sdk.models;

public class PedometerSummary {
    public int dayMaxStep;
    public long dayMaxStepDate;
    public int weekMaxStep;
    public long weekMaxStepDate;
    public int dayMaxFloor;
    public long dayMaxFloorDate;
    public int weekMaxFloor;
    public long weekMaxFloorDate;
    public float dayMaxKcal;
    public long dayMaxKcalDate;
    public float weekMaxKcal;
    public long weekMaxKcalDate;
}
