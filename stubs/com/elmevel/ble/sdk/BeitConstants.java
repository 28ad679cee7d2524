// Stand-in for the maker's BLE SDK (a device): the service and characteristic UUIDs the app
// names. The standard ones are the Bluetooth SIG values; the OTA service is a vendor UUID.
package com.elmevel.ble.sdk;

import java.util.UUID;

public interface BeitConstants {
    UUID OTA_SERVICE_UUID = UUID.fromString("d4dd90cb-779c-4315-8c90-30358f6ad719");
    UUID BATTERY_UUID = UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb");
    UUID DEVICE_INFORMATION_UUID = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb");
    UUID BATTERY_LEVEL_UUID = UUID.fromString("00002a19-0000-1000-8000-00805f9b34fb");
    UUID MODEL_NUMBER_UUID = UUID.fromString("00002a24-0000-1000-8000-00805f9b34fb");
    UUID SERIAL_NUMBER_UUID = UUID.fromString("00002a25-0000-1000-8000-00805f9b34fb");
    UUID FIRMWARE_REVISION_UUID = UUID.fromString("00002a26-0000-1000-8000-00805f9b34fb");
    UUID MANUFACTURER_NAME_UUID = UUID.fromString("00002a29-0000-1000-8000-00805f9b34fb");
}
