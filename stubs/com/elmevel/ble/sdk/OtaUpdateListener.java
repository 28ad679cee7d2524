// Stand-in for the maker's BLE SDK (a device): the callbacks of a firmware transfer to the band
// (BLEService.otaUpdate); all of them arrive on the main thread.
package com.elmevel.ble.sdk;

public interface OtaUpdateListener {
    void onOtaComplete();

    void onOtaEnableFail();

    void onOtaGetRemoteFileFail(String msg);

    void onOtaGetResultFail();

    void onOtaLaunchFail();

    void onOtaUpdateProgress(byte percent);

    void onOtaUpdateStart();

    void onOtaWriteFail();
}
