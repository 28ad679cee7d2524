/*
 * Plain holder for four strings describing the band. The version check builds its URLs from
 * manufacturer and model and compares firmwareVersion numerically.
 */
package com.elmevel.pedometer.model;

/**
 * The band's device information, read at the end of a sync.
 */
public class DeviceInfo {
    public String model;
    public String serialNumber;
    public String firmwareVersion;
    public String manufacturer;

    /** True once all four strings have been read. */
    public boolean isComplete() {
        return model != null && serialNumber != null && firmwareVersion != null
                && manufacturer != null;
    }
}
