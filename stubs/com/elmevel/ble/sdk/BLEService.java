// Stand-in for the maker's BLE SDK (a device): the GATT side of a fragment's link to the band, the
// object behind BLEFragment.getMainService(). Writes and reads go to SimulatedBand; their callbacks
// are posted to the fragment on the main looper, in order, as a GATT client delivers them.
package com.elmevel.ble.sdk;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class BLEService implements BeitConstants {
    private final BLEFragment fragment;
    private final Set<UUID> notifying = Collections.synchronizedSet(new HashSet<UUID>());
    private volatile boolean connected;
    private volatile boolean reconnect;

    BLEService(BLEFragment fragment) {
        this.fragment = fragment;
    }

    boolean open(UUID[] services) {
        connected = SimulatedBand.attach(this, services);
        return connected;
    }

    /** Closes the link from this side; false when there was none. */
    boolean close() {
        if (!connected) {
            return false;
        }
        connected = false;
        reconnect = false;
        notifying.clear();
        SimulatedBand.detach(this);
        return true;
    }

    /** The band went away; true when this link wants to come back once the band is there. */
    boolean lost() {
        connected = false;
        notifying.clear();
        fragment.linkClosed();
        return reconnect;
    }

    void reconnect() {
        fragment.connect();
    }

    /** A notification from the band, delivered when it is enabled for that characteristic. */
    void notify(UUID characteristic, byte[] value) {
        if (connected && notifying.contains(characteristic)) {
            fragment.callbacks.post(() -> fragment.characteristicRead(characteristic, value));
        }
    }

    public boolean writeCharacteristic(UUID service, UUID characteristic, byte[] value, int writeType) {
        if (!connected) {
            return false;
        }
        byte[] written = value.clone();
        SimulatedBand.write(characteristic, written);
        fragment.callbacks.post(() -> fragment.characteristicWrite(characteristic, written));
        return true;
    }

    public boolean readCharacteristic(UUID service, UUID characteristic) {
        byte[] value = connected ? SimulatedBand.read(characteristic) : null;
        if (value == null) {
            return false;
        }
        fragment.callbacks.post(() -> fragment.characteristicRead(characteristic, value));
        return true;
    }

    public boolean enableNotification(boolean enable, UUID service, UUID characteristic) {
        if (!connected) {
            return false;
        }
        if (enable) {
            notifying.add(characteristic);
        } else {
            notifying.remove(characteristic);
        }
        byte[] descriptor = {(byte) (enable ? 1 : 0), 0};
        fragment.callbacks.post(() -> fragment.descriptorWrite(characteristic, descriptor, 0));
        return true;
    }

    /** Reads model, serial number, firmware revision and manufacturer, in that order. */
    public void readDeviceInformation() {
        readCharacteristic(DEVICE_INFORMATION_UUID, MODEL_NUMBER_UUID);
        readCharacteristic(DEVICE_INFORMATION_UUID, SERIAL_NUMBER_UUID);
        readCharacteristic(DEVICE_INFORMATION_UUID, FIRMWARE_REVISION_UUID);
        readCharacteristic(DEVICE_INFORMATION_UUID, MANUFACTURER_NAME_UUID);
    }

    public boolean isRemoteDeviceSupportsService(UUID service) {
        return connected && SimulatedBand.hasService(service);
    }

    public void disconnect() {
        if (close()) {
            fragment.linkClosed();
        }
    }

    public void setReconnect(boolean reconnect) {
        this.reconnect = reconnect;
    }

    /**
     * Gets the firmware file from url and hands it to the band. Progress is the share of the file
     * read so far, in percent.
     */
    public void otaUpdate(String url, OtaUpdateListener listener) {
        if (!isRemoteDeviceSupportsService(OTA_SERVICE_UUID)) {
            fragment.callbacks.post(listener::onOtaEnableFail);
            return;
        }
        new Thread(() -> {
            fragment.callbacks.post(listener::onOtaUpdateStart);
            ByteArrayOutputStream image = new ByteArrayOutputStream();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                if (code != HttpURLConnection.HTTP_OK) {
                    String message = "HTTP " + code + " for " + url;
                    fragment.callbacks.post(() -> listener.onOtaGetRemoteFileFail(message));
                    return;
                }
                long length = connection.getContentLengthLong();
                InputStream in = connection.getInputStream();
                byte[] buffer = new byte[512];
                int n;
                int reported = -1;
                while ((n = in.read(buffer)) > 0) {
                    image.write(buffer, 0, n);
                    int percent = length > 0 ? (int) (image.size() * 100L / length) : 0;
                    if (percent != reported) {
                        reported = percent;
                        byte progress = (byte) Math.min(percent, 100);
                        fragment.callbacks.post(() -> listener.onOtaUpdateProgress(progress));
                    }
                }
                if (reported != 100) {
                    fragment.callbacks.post(() -> listener.onOtaUpdateProgress((byte) 100));
                }
                in.close();
                connection.disconnect();
            } catch (IOException e) {
                String message = e.toString();
                fragment.callbacks.post(() -> listener.onOtaGetRemoteFileFail(message));
                return;
            }
            if (connected && SimulatedBand.receiveFirmware(image.toByteArray())) {
                fragment.callbacks.post(listener::onOtaComplete);
            } else {
                fragment.callbacks.post(listener::onOtaWriteFail);
            }
        }).start();
    }
}
