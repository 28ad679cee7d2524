/*
 * Drives a BLE pedometer by exchanging short byte commands and replies through the base BLE
 * fragment, and turns the results into app broadcasts. Once connected, showConnectedGUI enables
 * D102 notifications, and the D102 descriptorWrite callback reports the connection and posts a
 * reset runnable. sync() schedules start, stop and retry runnables and a 60-second disconnect
 * guard on the shared handler. Commands written to D101 by the static helpers are each followed by
 * a read of D103, whose bytes are processed on one background thread. D102 values become live step
 * broadcasts, and completed device information ends the sync; syncing, baseSteps and timeoutTask
 * are the shared state that stopSync resets.
 */
package com.elmevel.pedometer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmevel.ble.sdk.ConnectionListener;
import com.elmevel.ble.sdk.google.BLEBaseFragment;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.DeviceInfo;
import com.elmevel.pedometer.util.DayFormatter;

import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BLEGoogleFragment extends BLEBaseFragment implements
        PedometerBleConstants {
    /**
     * The services passed to the base constructor, built once for all instances.
     */
    private static final String[] serviceUuids;

    static {
        serviceUuids = new String[]{OTA_SERVICE_UUID.toString(),
                BATTERY_UUID.toString(), DEVICE_INFORMATION_UUID.toString(),
                CHAR_UUID_D100.toString()};
    }

    /**
     * Created in onCreate on the calling thread's Looper. Every timed sync step and the
     * post-connection reset is posted here, so they run one at a time on that thread.
     */
    Handler handler;
    StepPreferences batteryHelper;
    PedometerDao stepTracker;
    private int totalSteps;

    private float batteryPercent;
    private ConnectionListener connectionListener;
    ProgressDialog progressDialog;
    DeviceInfo deviceInfo;
    /**
     * Set by sync() and cleared by stopSync() or by completed device information. sync() does
     * nothing while it is set.
     */
    boolean syncing;

    private ExecutorService executor;
    /**
     * -2 marks that no baseline has been taken yet. The first D102 value sets it, and stopSync and
     * a completed sync restore the marker.
     */
    private int baseSteps = -2;

    int retryCount = 0;
    /**
     * Both tasks are kept as single instances so removeCallbacks can find the exact Runnable that
     * was posted.
     */
    Runnable timeoutTask = new BLEGoogleSyncRunnable(this);
    private Runnable disconnectTask = new BLEGoogleDisconnectRunnable(this);

    public BLEGoogleFragment() {
        super(serviceUuids);

    }

    /**
     * Clears the baseline so the next step value starts a new count, and drops a pending
     * timeoutTask. The 60-second disconnectTask stays queued.
     */
    final void stopSync() {
        this.baseSteps = -2;
        this.handler.removeCallbacks(this.timeoutTask);
        this.syncing = false;
    }

    // Requests the stored record of the given day and hour
    static void readRecord(BLEGoogleFragment fragment, int day, int hour) {
        String str = "readRecord-day:" + day + ",hour:" + hour;
        // The four bytes are 6, 0, then day and hour cut to their low eight bits. The reply comes
        // back through the D103 read that characteristicWrite starts after the write.
        byte[] command = {6, 0, (byte) day, (byte) hour};
        fragment.getMainService().writeCharacteristic(CHAR_UUID_D100,
                CHAR_UUID_D101, command, 2);
    }

    static void startOtaUpdate(BLEGoogleFragment fragment, String path) {
        // Does nothing unless the base state equals 10. RSSI polling is stopped, and a
        // non-cancelable horizontal progress dialog on a 0–100 scale is prepared before the update
        // starts. showDisconnectedGUI dismisses that dialog if it is showing.
        if (fragment.getState() == 10) {
            fragment.stopReadingRSSI();
            fragment.progressDialog = new ProgressDialog(fragment.getActivity());
            fragment.progressDialog.setTitle(R.string.TITLE_FIRMWARE_UPDATE);
            fragment.progressDialog.setIndeterminate(false);
            fragment.progressDialog.setCancelable(false);
            fragment.progressDialog.setCanceledOnTouchOutside(false);
            fragment.progressDialog.setMax(100);
            fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            fragment.getMainService().otaUpdate(path,
                    new BLEGoogleOtaListener(fragment));
        }
    }

    static void writeTime(BLEGoogleFragment fragment) {
        Calendar calendar = Calendar.getInstance();
        // Sends the local hour in 24-hour form, then minute and second, after the bytes 0, 0.
        byte[] command = {0, 0, (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE),
                (byte) calendar.get(Calendar.SECOND)};
        fragment.getMainService().writeCharacteristic(CHAR_UUID_D100,
                CHAR_UUID_D101, command, 2);
    }

    static void writeDate(BLEGoogleFragment fragment) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The year is sent as its last two digits
        byte[] command = {1, 0,
                (byte) Integer.parseInt(String.valueOf(year).substring(2)),
                (byte) (month + 1), (byte) day};
        fragment.getMainService().writeCharacteristic(CHAR_UUID_D100,
                CHAR_UUID_D101, command, 2);
    }

    static void requestStatus(BLEGoogleFragment fragment) {
        // A one-byte request. As with the other D101 writes, characteristicWrite reads D103 once
        // the write is reported.
        byte[] command = {3};
        fragment.getMainService().writeCharacteristic(CHAR_UUID_D100,
                CHAR_UUID_D101, command, 2);
    }

    static void runTimeoutTaskNow(BLEGoogleFragment fragment) {
        // Removing the pending post first makes timeoutTask run once, now, and not again when its
        // delay ends.
        fragment.handler.removeCallbacks(fragment.timeoutTask);
        fragment.timeoutTask.run();
    }

    public boolean isSyncing() {
        return this.syncing;
    }

    @Override
    public void characteristicRead(UUID paramUUID, byte[] paramArrayOfByte) {
        String str = "characteristicRead:" + paramUUID.toString();
        // Battery level values are ignored here.
        if (BATTERY_LEVEL_UUID.equals(paramUUID)) {
            return;
        }
        if (CHAR_UUID_D103.equals(paramUUID)) {
            // D103 bytes go to the single-thread executor, so replies are handled one after
            // another in arrival order, off the callback thread.
            this.executor.execute(new BLEGoogleNotifyRunnable(this,
                    paramArrayOfByte));
            return;
        }
        if (CHAR_UUID_D102.equals(paramUUID)) {
            // Step counter, little-endian 16 bit
            this.totalSteps = (0xFF & paramArrayOfByte[0]
                    | 0xFF00 & paramArrayOfByte[1] << 8);
            // The baseline sits one below the first value, so the first broadcast reports 1 step.
            // Totals of 500 and then 503 give base 499 and steps of 1, then 4.
            if (this.baseSteps == -2)
                this.baseSteps = (-1 + this.totalSteps);
            int i = this.totalSteps - this.baseSteps;
            // Step length from preferences times the step count, divided by 100; for example, 70 ×
            // 4 / 100 = 2.8.
            this.batteryPercent = (this.batteryHelper.getStepLength() * i / 100.0F);
            Intent localIntent = new Intent(
                    "com.elmevel.pedometer.ACTION_EXTRA_STEP");
            localIntent.putExtra("step", i);
            // Only receivers holding the package's RECV_BEIT permission get this broadcast.
            getActivity().sendBroadcast(localIntent,
                    getActivity().getPackageName() + ".RECV_BEIT");
            return;
        }
        // Other UUIDs are dropped. The four device information strings are decoded as UTF-8 into
        // deviceInfo, which sync() creates, so these reads need a sync to have started.
        if (!MODEL_NUMBER_UUID.equals(paramUUID)
                && !SERIAL_NUMBER_UUID.equals(paramUUID)
                && !FIRMWARE_REVISION_UUID.equals(paramUUID)
                && !MANUFACTURER_NAME_UUID.equals(paramUUID))
            return;
        if (MODEL_NUMBER_UUID.equals(paramUUID))
            this.deviceInfo.model = DayFormatter.decode(paramArrayOfByte,
                    "UTF-8");
        else if (SERIAL_NUMBER_UUID.equals(paramUUID))
            this.deviceInfo.serialNumber = DayFormatter.decode(
                    paramArrayOfByte, "UTF-8");
        else if (FIRMWARE_REVISION_UUID.equals(paramUUID))
            this.deviceInfo.firmwareVersion = DayFormatter.decode(
                    paramArrayOfByte, "UTF-8");
        else if (MANUFACTURER_NAME_UUID.equals(paramUUID))
            this.deviceInfo.manufacturer = DayFormatter.decode(
                    paramArrayOfByte, "UTF-8");
        // Once deviceInfo reports complete, an OTA version check thread starts only when the
        // service and device exist and the device offers the OTA service.
        if ((this.deviceInfo.isComplete())
                && (getMainService() != null)
                && (getDevice() != null)
                && (getMainService().isRemoteDeviceSupportsService(OTA_SERVICE_UUID)))
            new OtaVersionCheckThread(this).start();
        // Completion ends the sync: the flag and baseline are reset, and ACTION_VALUE_CHANGE is
        // broadcast with upload=true.
        if (this.deviceInfo.isComplete()) {
            this.syncing = false;
            this.baseSteps = -2;
            Intent localIntent = new Intent(
                    "com.elmevel.pedometer.ACTION_VALUE_CHANGE");
            localIntent.putExtra("upload", true);
            getActivity().sendBroadcast(localIntent,
                    getActivity().getPackageName() + ".RECV_BEIT");
        }
    }

    @Override
    public void characteristicWrite(UUID paramUUID, byte[] paramArrayOfByte) {
        String str = "characteristicWrite:" + paramUUID.toString();
        // Each reported write to the D101 command characteristic triggers a read of D103 to fetch
        // the reply.
        if (CHAR_UUID_D101.equals(paramUUID))
            getMainService().readCharacteristic(CHAR_UUID_D100, CHAR_UUID_D103);
    }

    @Override
    public void connect() {
        super.connect();
    }

    @Override
    public void descriptorWrite(UUID paramUUID, byte[] paramArrayOfByte,
                                int paramInt) {
        // A nonzero status from any descriptor write drops the connection.
        if (paramInt != 0) {
            getMainService().disconnect();
            return;
        }
        // Only the D102 notification descriptor enabled in showConnectedGUI marks the connection
        // as ready. Reconnect is turned on, the listener is told, and the reset runnable is posted
        // to run after this callback returns.
        if (!paramUUID.equals(CHAR_UUID_D102))
            return;
        getMainService().setReconnect(true);
        if (this.connectionListener != null)
            this.connectionListener.onConnected();
        this.handler.postDelayed(new BLEGoogleResetRunnable(this), 0L);
    }

    @Override
    public void disconnect() {
        // After the base disconnect, sync state is cleared so a later sync() is not blocked by a
        // stale flag.
        super.disconnect();
        stopSync();
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
    }

    @Override
    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent) {
        super.onActivityResult(paramInt1, paramInt2, paramIntent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must exist before any BLE callback or sync(), which use the handler, preferences
        // and executor without null checks.
        this.handler = new Handler();
        this.batteryHelper = StepPreferences.getInstance(getActivity());
        this.stepTracker = PedometerDao.getInstance(getActivity());
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        // An empty View, so the fragment has no visible layout.
        return new View(getActivity());
    }

    @Override
    public void onDestroy() {
        stopSync();
        // shutdown lets D103 tasks already queued finish but refuses new ones.
        this.executor.shutdown();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void rssiRead(int paramInt) {
    }

    public void setConnectionListener(
            ConnectionListener paramConnectionListener) {
        this.connectionListener = paramConnectionListener;
    }

    @Override
    public void setGUI() {
    }

    @Override
    public void showConnectedGUI() {
        // Enabling D102 notifications starts the chain that ends in descriptorWrite, where the
        // connection is reported.
        getMainService().enableNotification(true, CHAR_UUID_D100,
                CHAR_UUID_D102);
    }

    @Override
    public void showConnectingGUI() {
    }

    @Override
    public void showDisconnectedGUI() {
        // Clears sync state, tells the listener, and closes the OTA progress dialog if it is
        // showing.
        stopSync();
        if (this.connectionListener != null)
            this.connectionListener.onDisconnected();
        if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
            this.progressDialog.dismiss();
    }

    /**
     * Returns at once while a sync is running, so repeated calls do not queue a second set of
     * runnables.
     */
    public void sync() {
        if (this.syncing)
            return;
        getActivity().sendBroadcast(
                new Intent("com.elmevel.pedometer.ACTION_SYNC"),
                getActivity().getPackageName() + ".RECV_BEIT");
        // A fresh DeviceInfo, so completion is judged only from strings read during this sync.
        this.deviceInfo = new DeviceInfo();
        this.syncing = true;
        // All four are posted on one handler and run in delay order: 1 s, 2 s, 3 s, then 60 s.
        // The 60 s guard of an earlier sync is dropped first, so it cannot end this one.
        this.handler.removeCallbacks(this.disconnectTask);
        this.handler.postDelayed(this.disconnectTask, 60000L);
        this.handler.postDelayed(new BLEGoogleStartRunnable(this), 1000L);
        this.handler.postDelayed(new BLEGoogleStopRunnable(this), 2000L);
        this.handler.postDelayed(new BLEGoogleRetryRunnable(this), 3000L);

    }
}
