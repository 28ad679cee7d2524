// Stand-in for the maker's BLE SDK (a device): the fragment that holds the link to the band (here
// SimulatedBand). Once created it connects, if a band offering one of its services is there.
// GATT callbacks (characteristicRead/Write, descriptorWrite, rssiRead) and the GUI hooks come on
// the main looper, as they reach a real fragment; each change of the link is broadcast as
// com.elmevel.ble.sdk.gatt.action.connection_state (int extra "state": 10 connected, 21 not).
package com.elmevel.ble.sdk;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import java.util.UUID;

public abstract class BLEFragment extends Fragment {
    public static final String ACTION_CONNECTION_STATE = "com.elmevel.ble.sdk.gatt.action.connection_state";
    public static final int STATE_CONNECTED = 10;
    public static final int STATE_DISCONNECTED = 21;
    private static final long RSSI_PERIOD = 5000L;

    final Handler callbacks = new Handler(Looper.getMainLooper());
    private final UUID[] serviceUuids;
    private final BLEService service;
    private volatile int state = STATE_DISCONNECTED;
    private Context context;
    private final Runnable rssiReader = new Runnable() {
        @Override
        public void run() {
            rssiRead(SimulatedBand.getRssi());
            callbacks.postDelayed(this, RSSI_PERIOD);
        }
    };

    protected BLEFragment(String[] serviceUuids) {
        this.serviceUuids = new UUID[serviceUuids.length];
        for (int i = 0; i < serviceUuids.length; i++) {
            this.serviceUuids[i] = UUID.fromString(serviceUuids[i]);
        }
        service = new BLEService(this);
    }

    public abstract void characteristicRead(UUID uuid, byte[] value);

    public abstract void characteristicWrite(UUID uuid, byte[] value);

    public abstract void descriptorWrite(UUID uuid, byte[] value, int status);

    public abstract void rssiRead(int rssi);

    public abstract void setGUI();

    public abstract void showConnectedGUI();

    public abstract void showConnectingGUI();

    public abstract void showDisconnectedGUI();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connect();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setGUI();
    }

    @Override
    public void onDestroy() {
        if (service.close()) {
            state = STATE_DISCONNECTED;
            sendState();
        }
        callbacks.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public BLEService getMainService() {
        return service;
    }

    public int getState() {
        return state;
    }

    /** The band's device while the link is up, else null. */
    public BluetoothDevice getDevice() {
        return state == STATE_CONNECTED
                ? BluetoothAdapter.getDefaultAdapter().getRemoteDevice(SimulatedBand.ADDRESS) : null;
    }

    public void connect() {
        callbacks.post(() -> {
            if (state == STATE_CONNECTED) {
                return;
            }
            showConnectingGUI();
            if (service.open(serviceUuids)) {
                state = STATE_CONNECTED;
                sendState();
                showConnectedGUI();
                callbacks.postDelayed(rssiReader, RSSI_PERIOD);
            } else {
                showDisconnectedGUI();
            }
        });
    }

    public void disconnect() {
        service.disconnect();
    }

    public void stopReadingRSSI() {
        callbacks.removeCallbacks(rssiReader);
    }

    public void showMessage(String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /** Called by the service when the link has gone (closed here or lost at the band). */
    void linkClosed() {
        state = STATE_DISCONNECTED;
        callbacks.removeCallbacksAndMessages(null);
        callbacks.post(() -> {
            sendState();
            showDisconnectedGUI();
        });
    }

    private void sendState() {
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_CONNECTION_STATE).putExtra("state", state));
        }
    }
}
