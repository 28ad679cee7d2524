/*
 * Runs the same pedometer exchange through a different base BLE fragment, turning byte commands
 * and replies into app broadcasts. showConnectedGUI enables D102 notifications, and the D102
 * descriptorWrite callback tells the listener and posts a sync-now runnable at once. sync()
 * schedules start, stop and status runnables plus a 60-second disconnect guard on one handler.
 * Each D101 command written by the static helpers, with write type 1, is followed by a D103 read
 * whose bytes are handled on one background thread. D102 values become live step counts, and
 * completed device information ends the sync, with syncing, baseSteps and timeoutTask as the
 * shared state stopSync resets.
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
import com.elmevel.ble.sdk.samsung100.BLEBaseFragment;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.DeviceInfo;
import com.elmevel.pedometer.util.DayFormatter;

import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BLESamsung100Fragment extends BLEBaseFragment implements
        PedometerBleConstants {
    /**
     * The services given to the base constructor, shared by all instances.
     */
    private static final String[] serviceUuids;

    static {
        serviceUuids = new String[]{OTA_SERVICE_UUID.toString(),
                BATTERY_UUID.toString(), DEVICE_INFORMATION_UUID.toString(),
                CHAR_UUID_D100.toString()};
    }

    /**
     * Bound in onCreate to the calling thread's Looper. All timed sync steps run here in
     * posting-time order, one at a time.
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
     * Guards sync() against overlapping runs, and is cleared by stopSync() or by completed device
     * information.
     */
    boolean syncing;

    private ExecutorService executor;
    /**
     * -2 means no baseline yet. It is restored by stopSync and by a completed sync, so the next
     * D102 value starts a new count.
     */
    private int baseSteps = -2;

    int retryCount = 0;
    /**
     * Single instances, so removeCallbacks in stopSync and runTimeoutTaskNow match the posted
     * Runnable.
     */
    Runnable timeoutTask = new BLESamsung100SyncRunnable(this);
    private Runnable disconnectTask = new BLESamsung100DisconnectRunnable(this);

    public BLESamsung100Fragment() {
        super(serviceUuids);

    }

    /**
     * Resets the baseline and flag and cancels a pending timeoutTask. The 60-second disconnectTask
     * is left queued.
     */
    final void stopSync() {
        this.baseSteps = -2;
        this.handler.removeCallbacks(this.timeoutTask);
        this.syncing = false;
    }

    // Requests the stored record of the given day and hour
    static void readRecord(BLESamsung100Fragment fragment, int day, int hour) {
        String str = "readRecord-day:" + day + ",hour:" + hour;
        // The bytes are 6, 0, then day and hour, each kept to its low eight bits. The answer is
        // fetched by the D103 read that follows the D101 write.
        byte[] command = {6, 0, (byte) day, (byte) hour};
        fragment.getMainService().writeCharacteristic(CHAR_UUID_D100,
                CHAR_UUID_D101, command, 1);
    }

    static void startOtaUpdate(BLESamsung100Fragment fragment, String path) {
        // Acts only when the base state equals 10. RSSI reads stop, and a non-cancelable
        // horizontal progress dialog with a maximum of 100 is prepared before otaUpdate begins.
        // showDisconnectedGUI closes it if it is showing.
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
                    new BLESamsung100OtaListener(fragment));
        }
    }

    static void writeTime(BLESamsung100Fragment fragment) {
        Calendar calendar = Calendar.getInstance();
        // The bytes are 0, 0, then the local hour (0–23), minute and second.
        byte[] command = {0, 0, (byte) calendar.get(Calendar.HOUR_OF_DAY),
                (byte) calendar.get(Calendar.MINUTE),
                (byte) calendar.get(Calendar.SECOND)};
        fragment.getMainService().writeCharacteristic(CHAR_UUID_D100,
                CHAR_UUID_D101, command, 1);
    }

    static void writeDate(BLESamsung100Fragment fragment) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // The year is sent as its last two digits
        byte[] command = {1, 0,
                (byte) Integer.parseInt(String.valueOf(year).substring(2)),
                (byte) (month + 1), (byte) day};
        fragment.getMainService().writeCharacteristic(CHAR_UUID_D100,
                CHAR_UUID_D101, command, 1);
    }

    static void requestStatus(BLESamsung100Fragment fragment) {
        // A single-byte request with no arguments. Its reply arrives through the D103 read started
        // in characteristicWrite.
        byte[] command = {3};
        fragment.getMainService().writeCharacteristic(CHAR_UUID_D100,
                CHAR_UUID_D101, command, 1);
    }

    static void runTimeoutTaskNow(BLESamsung100Fragment fragment) {
        // The pending post is cancelled before the direct call, so the task does not run a second
        // time when its delay expires.
        fragment.handler.removeCallbacks(fragment.timeoutTask);
        fragment.timeoutTask.run();
    }

    public boolean isSyncing() {
        return this.syncing;
    }

    @Override
    public void characteristicRead(UUID paramUUID, byte[] paramArrayOfByte) {
        String str = "characteristicRead:" + paramUUID.toString();
        // Battery level values are not used.
        if (BATTERY_LEVEL_UUID.equals(paramUUID)) {
            return;
        }
        if (CHAR_UUID_D103.equals(paramUUID)) {
            // The single-thread executor handles D103 payloads strictly in the order they arrive,
            // away from the BLE callback thread.
            this.executor.execute(new BLESamsung100NotifyRunnable(this,
                    paramArrayOfByte));
            return;
        }
        if (CHAR_UUID_D102.equals(paramUUID)) {
            // Step counter, little-endian 16 bit
            this.totalSteps = (0xFF & paramArrayOfByte[0]
                    | 0xFF00 & paramArrayOfByte[1] << 8);
            // Setting the base to one less than the first total makes the first report 1. Totals
            // of 1200 and then 1210 give base 1199 and steps of 1, then 11.
            if (this.baseSteps == -2)
                this.baseSteps = (-1 + this.totalSteps);
            int i = this.totalSteps - this.baseSteps;
            // Step length from preferences times steps, over 100; for example, 60 × 10 / 100 =
            // 6.0.
            this.batteryPercent = (this.batteryHelper.getStepLength() * i / 100.0F);
            Intent localIntent = new Intent(
                    "com.elmevel.pedometer.ACTION_EXTRA_STEP");
            localIntent.putExtra("step", i);
            // Delivered only to receivers that hold the package's RECV_BEIT permission.
            getActivity().sendBroadcast(localIntent,
                    getActivity().getPackageName() + ".RECV_BEIT");
            return;
        }
        // Anything other than the four device information UUIDs stops here. Those strings are
        // decoded as UTF-8 into the deviceInfo created by sync(), so a sync must have begun.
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
        // When deviceInfo reports complete and the device offers the OTA service, a version check
        // thread is started.
        if ((this.deviceInfo.isComplete())
                && (getMainService() != null)
                && (getDevice() != null)
                && (getMainService().isRemoteDeviceSupportsService(OTA_SERVICE_UUID)))
            new BLESamsung100VersionCheckThread(this).start();
        // Complete device information finishes the sync: flag and baseline are reset, and
        // ACTION_VALUE_CHANGE carries upload=true.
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
        // A reported write to D101 is followed by a read of D103 to collect the device's answer.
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
        // Any descriptor write that reports a nonzero status disconnects.
        if (paramInt != 0) {
            getMainService().disconnect();
            return;
        }
        // Only the D102 descriptor marks the connection ready. Reconnect is not switched on here,
        // and the sync-now runnable is posted to run after this callback returns.
        if (!paramUUID.equals(CHAR_UUID_D102))
            return;
        if (this.connectionListener != null)
            this.connectionListener.onConnected();
        this.handler.postDelayed(new BLESamsung100SyncNowRunnable(this), 0L);
    }

    @Override
    public void disconnect() {
        // Sync state is cleared after the base disconnect, so the next sync() can start.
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
        // These must be ready before callbacks or sync() run, since they are used without null
        // checks.
        this.handler = new Handler();
        this.batteryHelper = StepPreferences.getInstance(getActivity());
        this.stepTracker = PedometerDao.getInstance(getActivity());
        this.executor = Executors.newSingleThreadExecutor();
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        // Returns an empty placeholder View, so nothing is shown.
        return new View(getActivity());
    }

    @Override
    public void onDestroy() {
        stopSync();
        // Queued D103 tasks may still finish, and new ones are refused.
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
        // Turning on D102 notifications leads to descriptorWrite, where the connection is
        // reported.
        getMainService().enableNotification(true, CHAR_UUID_D100,
                CHAR_UUID_D102);
    }

    @Override
    public void showConnectingGUI() {
    }

    @Override
    public void showDisconnectedGUI() {
        // Resets sync state, informs the listener, and dismisses the OTA progress dialog if it is
        // shown.
        stopSync();
        if (this.connectionListener != null)
            this.connectionListener.onDisconnected();
        if ((this.progressDialog != null) && (this.progressDialog.isShowing()))
            this.progressDialog.dismiss();
    }

    /**
     * Ignored while a sync runs, so the timed runnables are never queued twice.
     */
    public void sync() {
        if (this.syncing)
            return;
        getActivity().sendBroadcast(
                new Intent("com.elmevel.pedometer.ACTION_SYNC"),
                getActivity().getPackageName() + ".RECV_BEIT");
        // A new DeviceInfo, so only strings read in this sync can complete it.
        this.deviceInfo = new DeviceInfo();
        this.syncing = true;
        // Posted on one handler in delay order: 1 s, 2 s, 3 s, then 60 s. The 60 s guard of an
        // earlier sync is removed first, so it cannot end this one.
        this.handler.removeCallbacks(this.disconnectTask);
        this.handler.postDelayed(this.disconnectTask, 60000L);
        this.handler.postDelayed(new BLESamsung100StartRunnable(this), 1000L);
        this.handler.postDelayed(new BLESamsung100StopRunnable(this), 2000L);
        this.handler
                .postDelayed(new BLESamsung100StatusRunnable(this), 3000L);

    }
}
