/*
 * Shared constants for the device link: four characteristic UUIDs built on the Bluetooth base
 * UUID, plus everything from the two inherited constant interfaces for the classes that implement
 * this one.
 */
package com.elmevel.pedometer;

import com.elmevel.ble.sdk.BeitConstants;
import com.elmevel.login_sdk.Constants;

import java.util.UUID;

public interface PedometerBleConstants extends BeitConstants,Constants
{

    public static final UUID CHAR_UUID_D100 = UUID.fromString("0000d100-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_UUID_D101 = UUID.fromString("0000d101-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_UUID_D102 = UUID.fromString("0000d102-0000-1000-8000-00805f9b34fb");
    public static final UUID CHAR_UUID_D103 = UUID.fromString("0000d103-0000-1000-8000-00805f9b34fb");

}
