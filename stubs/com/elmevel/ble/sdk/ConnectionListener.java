// Stand-in for the maker's BLE SDK (a device): told when the band's link is up or down.
package com.elmevel.ble.sdk;

public interface ConnectionListener {
    void onConnected();

    void onDisconnected();
}
