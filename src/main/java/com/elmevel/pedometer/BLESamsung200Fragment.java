/*
 * Drives a BLE session with the pedometer band and has no visible UI. Commands are written as
 * short byte arrays that start with an opcode, to D101 under service D100. Each D101 write
 * triggers a read of D103, and that reply goes to BleResponseHandler on a background thread. D102
 * notifications become a step count measured from a per-sync baseline, which is broadcast to the
 * app. sync() starts a round by posting timed runnables on the handler, and reading all the
 * device-information strings ends it; resetSync() clears the shared flag, the baseline and a
 * pending syncTimeout.
 */
package com.elmevel.pedometer;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothGatt;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elmevel.ble.sdk.ConnectionListener;
import com.elmevel.ble.sdk.samsung200.BLEBaseFragment;
import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.DeviceInfo;
import com.elmevel.pedometer.util.DayFormatter;

import java.util.Calendar;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BLESamsung200Fragment extends BLEBaseFragment implements PedometerBleConstants {
	private static final String[] serviceUuids = { OTA_SERVICE_UUID.toString(),
			BATTERY_UUID.toString(), DEVICE_INFORMATION_UUID.toString(),
			CHAR_UUID_D100.toString() };
	Handler handler;
	StepPreferences stepConfig;
	PedometerDao dataManager;
	/**
	 * Raw 16-bit counter from 0 to 65535, so a baseline of deviceSteps - 1 is at least -1 and
	 * never equals the -2 sentinel.
	 */
	private int deviceSteps;
	private float stepProgress;
	// -2 marks that no baseline step count has been taken yet
	private int baseSteps = -2;
	int syncAttempts = 0;
	/**
	 * One instance per fragment, so removeCallbacks in resetSync and runSyncNow cancels any
	 * pending posting of it.
	 */
	Runnable syncTimeout = new BLESamsung200SyncRunnable(this);
	private Runnable disconnectTask = new DisconnectRunnable(this);
	private ConnectionListener connectionListener;
	ProgressDialog otaProgressDialog;
	DeviceInfo deviceInfo;
	boolean syncing;
	/**
	 * Single thread, so D103 replies are handled one at a time in arrival order. It is created in
	 * onCreate and shut down in onDestroy, after which execute throws RejectedExecutionException.
	 */
	private ExecutorService executor;

	public BLESamsung200Fragment() {
		super(serviceUuids);
	}

	final void resetSync() {
		baseSteps = -2;
		handler.removeCallbacks(syncTimeout);
		syncing = false;
	}

	/**
	 * Opcode 6 record request: only the low 8 bits of day and hour are sent, and the reply comes
	 * back through the D103 read in characteristicWrite.
	 */
	void readRecord(int day, int hour) {
		String message = "readRecord-day:" + day + ",hour:" + hour;
		byte[] command = { 6, 0, (byte) day, (byte) hour };
		getMainService().writeCharacteristic(CHAR_UUID_D100, CHAR_UUID_D101, command, 2);
	}

	/**
	 * Does nothing unless getState() returns 10. Otherwise it stops RSSI polling, prepares a
	 * non-cancelable horizontal progress dialog running 0 to 100, and starts the update with a
	 * listener bound to this fragment.
	 */
	void startOtaUpdate(String filePath) {
		if (getState() == 10) {
			stopReadingRSSI();
			otaProgressDialog = new ProgressDialog(getActivity());
			otaProgressDialog.setTitle(R.string.TITLE_FIRMWARE_UPDATE);
			otaProgressDialog.setIndeterminate(false);
			otaProgressDialog.setCancelable(false);
			otaProgressDialog.setCanceledOnTouchOutside(false);
			otaProgressDialog.setMax(100);
			otaProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			getMainService().otaUpdate(filePath, new OtaProgressListener(this));
		}
	}

	void writeTime() {
		Calendar now = Calendar.getInstance();
		byte[] command = { 0, 0, (byte) now.get(Calendar.HOUR_OF_DAY),
				(byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND) };
		getMainService().writeCharacteristic(CHAR_UUID_D100, CHAR_UUID_D101, command, 2);
	}

	/**
	 * Opcode 1. substring(2) drops the first two characters of the year, so a four-digit year is
	 * assumed.
	 */
	void writeDate() {
		Calendar now = Calendar.getInstance();
		int year = now.get(Calendar.YEAR);
		int month = now.get(Calendar.MONTH);
		int day = now.get(Calendar.DAY_OF_MONTH);
		// two-digit year and 1-based month
		byte[] command = { 1, 0, (byte) Integer.parseInt(String.valueOf(year).substring(2)),
				(byte) (month + 1), (byte) day };
		getMainService().writeCharacteristic(CHAR_UUID_D100, CHAR_UUID_D101, command, 2);
	}

	void writeQueryCommand() {
		byte[] command = { 3 };
		getMainService().writeCharacteristic(CHAR_UUID_D100, CHAR_UUID_D101, command, 2);
	}

	/**
	 * Removing the posting first keeps syncTimeout from running again later; it then runs at once
	 * on the caller's thread.
	 */
	void runSyncNow() {
		handler.removeCallbacks(syncTimeout);
		syncTimeout.run();
	}

	@Override
	public void characteristicRead(UUID uuid, byte[] value) {
		String uuidStr = uuid.toString();

		if (BATTERY_LEVEL_UUID.equals(uuid)) {
			// battery level is not handled here
		} else if (CHAR_UUID_D103.equals(uuid)) {
			executor.execute(new BleResponseHandler(this, value));
		} else if (CHAR_UUID_D102.equals(uuid)) {
			// little-endian 16-bit step counter
			deviceSteps = (value[1] << 8 & 0xff00) | (value[0] & 0xff);
			// The first notification after a reset sets the baseline one below the count, so it
			// reports 1: a count of 500 gives base 499, and a later 520 gives 21 steps. The masks
			// stop the bytes from sign-extending, e.g. {0xC8, 0x01} gives 200 + 256 = 456.
			if (baseSteps == -2) {
				baseSteps = deviceSteps - 1;
			}
			int steps = deviceSteps - baseSteps;
			// e.g. 21 steps with a step length of 70 give 14.7.
			stepProgress = steps * stepConfig.getStepLength() / 100.0f;

			Intent intent = new Intent("com.elmevel.pedometer.ACTION_EXTRA_STEP");
			intent.putExtra("step", steps);
			getActivity().sendBroadcast(
					intent,
					getActivity().getPackageName()
							+ ".RECV_BEIT");
		} else if (MODEL_NUMBER_UUID.equals(uuid)
				|| SERIAL_NUMBER_UUID.equals(uuid)
				|| FIRMWARE_REVISION_UUID.equals(uuid)
				|| MANUFACTURER_NAME_UUID.equals(uuid)) {

			if (MODEL_NUMBER_UUID.equals(uuid)) {
				deviceInfo.model = DayFormatter.decode(value, "UTF-8");
			} else if (SERIAL_NUMBER_UUID.equals(uuid)) {
				deviceInfo.serialNumber = DayFormatter.decode(value, "UTF-8");
			} else if (FIRMWARE_REVISION_UUID.equals(uuid)) {
				deviceInfo.firmwareVersion = DayFormatter.decode(value, "UTF-8");
			} else if (MANUFACTURER_NAME_UUID.equals(uuid)) {
				deviceInfo.manufacturer = DayFormatter.decode(value, "UTF-8");
			}

			// The firmware check starts only when the service and device exist and the band offers
			// the OTA service.
			if (deviceInfo.isComplete()) {
				if (getMainService() != null
						&& getDevice() != null
						&& getMainService().isRemoteDeviceSupportsService(
								OTA_SERVICE_UUID)) {
					new FirmwareCheckThread(this).start();
				}
			}

			// Once the info is complete the sync ends: sync() may run again, the next notification
			// takes a new baseline, and receivers get ACTION_VALUE_CHANGE with "upload" set to
			// true.
			if (deviceInfo.isComplete()) {
				syncing = false;
				baseSteps = -2;

				Intent intent = new Intent("com.elmevel.pedometer.ACTION_VALUE_CHANGE");
				intent.putExtra("upload", true);
				getActivity().sendBroadcast(
						intent,
						getActivity().getPackageName()
								+ ".RECV_BEIT");
			}
		}
	}

	@Override
	public void characteristicWrite(UUID uuid, byte[] value) {
		String uuidStr = uuid.toString();

		// Each D101 write callback is followed by a D103 read, which is how command replies reach
		// characteristicRead.
		if (CHAR_UUID_D101.equals(uuid)) {
			getMainService().readCharacteristic(CHAR_UUID_D100, CHAR_UUID_D103);
		}
	}

	@Override
	public void connect() {
		super.connect();
	}

	@Override
	public void descriptorWrite(UUID uuid, byte[] value, int status) {
		// Any failed descriptor write drops the link. Success on D102 answers the notification
		// request from showConnectedGUI, and only then is reconnect turned on and the listener
		// told of the connection.
		if (status != BluetoothGatt.GATT_SUCCESS) {
			getMainService().disconnect();
		} else if (uuid.equals(PedometerBleConstants.CHAR_UUID_D102)) {
			getMainService().setReconnect(true);
			if (connectionListener != null) {
				connectionListener.onConnected();
			}
			// Posting with delay 0 runs BleStatusRunnable after this callback returns, on the
			// handler's thread.
			handler.postDelayed(new BleStatusRunnable(this), 0);
		}
	}

	@Override
	public void disconnect() {
		super.disconnect();
		resetSync();
	}

	public boolean isSyncing() {
		return syncing;
	}

	@Override
	public void onActivityCreated(Bundle savedState) {
		super.onActivityCreated(savedState);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bound to the thread running onCreate, the main thread, so every runnable posted here
		// runs there.
		handler = new Handler();
		stepConfig = StepPreferences.getInstance(getActivity());
		dataManager = PedometerDao.getInstance(getActivity());
		executor = Executors.newSingleThreadExecutor();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return new View(getActivity());
	}

	@Override
	public void onDestroy() {
		resetSync();
		// shutdown still lets replies already queued finish on the executor thread.
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void rssiRead(int rssi) {
	}

	public void setConnectionListener(ConnectionListener connectionListener) {
		this.connectionListener = connectionListener;
	}

	@Override
	public void setGUI() {
	}

	@Override
	public void showConnectedGUI() {
		// Its descriptor write ends in descriptorWrite, which finishes the connection setup.
		getMainService().enableNotification(true, CHAR_UUID_D100, CHAR_UUID_D102);
	}

	@Override
	public void showConnectingGUI() {
	}

	@Override
	public void showDisconnectedGUI() {
		resetSync();

		if (connectionListener != null) {
			connectionListener.onDisconnected();
		}
		if (otaProgressDialog != null && otaProgressDialog.isShowing()) {
			// Closes an update progress dialog that is still showing when the link drops.
			otaProgressDialog.dismiss();
		}
	}

	/**
	 * The syncing flag stops repeated calls from queuing a second set of runnables. The 60 s
	 * runnable is posted alongside the 1 s, 2 s and 3 s steps, after the one of an earlier sync is
	 * removed, so that one cannot end this sync.
	 */
	public void sync() {
		if (!syncing) {
			Intent intent = new Intent("com.elmevel.pedometer.ACTION_SYNC");
			getActivity().sendBroadcast(
					intent,
					getActivity().getPackageName()
							+ ".RECV_BEIT");

			// A fresh DeviceInfo per sync, so completeness counts only the strings read during
			// this sync.
			deviceInfo = new DeviceInfo();
			syncing = true;
			handler.removeCallbacks(disconnectTask);
			handler.postDelayed(disconnectTask, 60000);
			handler.postDelayed(new BleActionRunnable(this), 1000);
			handler.postDelayed(new BleRetryRunnable(this), 2000);
			handler.postDelayed(new BleReconnectRunnable(this), 3000);
		}
	}
}
