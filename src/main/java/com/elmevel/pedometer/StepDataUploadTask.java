/*
 * Worker job that stores one received PedometerRecord by id and then sends message 2 to
 * MainActivity's handler, which reloads local data on its own thread. The store completes before
 * the message is sent.
 */
package com.elmevel.pedometer;

import android.os.Message;

import com.elmevel.pedometer.model.PedometerRecord;

final class StepDataUploadTask implements Runnable {
    final MainCommandReceiver receiver;
    private final PedometerRecord record;

    StepDataUploadTask(MainCommandReceiver receiver, PedometerRecord record) {
        this.receiver = receiver;
        this.record = record;
    }

    @Override
    public final void run() {
        receiver.activity.dataManager.insertOrUpdatePedometerById(record);
        Message handlerMsg = Message.obtain();
        handlerMsg.what = 2;
        receiver.activity.handler.sendMessage(handlerMsg);
    }

}
