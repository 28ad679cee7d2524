/*
 * Copies each downloaded pedometer into a PedometerRecord, stores it with insertOrUpdate, and
 * notifies the activity's handler when anything was saved.
 */
package com.elmevel.pedometer;

import android.os.Message;

import com.elmevel.login_sdk.api.PedometerDownload;
import com.elmevel.login_sdk.models.Pedometer;
import com.elmevel.login_sdk.util.Logger;
import com.elmevel.pedometer.model.PedometerRecord;

import java.util.List;

final class SavePedometerRunnable implements Runnable {

	SavePedometerRunnable(PedometerDownloadTask task, PedometerDownload download) {
		this.task = task;
		this.download = download;
	}

	public final void run() {
		List<Pedometer> pedometers = download.getPedometers();
		// A null list returns with no message sent.
		if (pedometers == null) {
			return;
		}
		for (Pedometer pedometer : pedometers) {
			Logger.i("MainActivity", (new StringBuilder("登录后下载的数据: ")).append(pedometer)
					.toString());
			PedometerRecord record = new PedometerRecord();
			// Seven fields are copied one by one. Any field not listed here keeps its default in
			// the record.
			record.uploadId = pedometer.uploadId;
			record.beginTime = pedometer.beginTime;
			record.distance = pedometer.distance;
			record.duration = pedometer.duration;
			record.kcal = pedometer.kcal;
			record.step = pedometer.step;
			record.state = pedometer.state;
			task.activity.dataManager.insertOrUpdateDownloadPedometer(record);
		}
		// Message what 1 is sent only when at least one record was processed. An empty list saves
		// nothing and sends nothing.
		if (pedometers != null && pedometers.size() > 0) {
			Message message = Message.obtain();
			message.what = 1;
			task.activity.handler.sendMessage(message);
		}
	}

	final PedometerDownloadTask task;
	private final PedometerDownload download;
}
