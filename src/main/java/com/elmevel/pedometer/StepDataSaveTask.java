/*
 * Worker job for command flag 1. It calls deleteAllPedometers and then fillMissingPedometers, and
 * only after both finish does it send the value-change broadcast to RECV_BEIT holders so that
 * screens reload.
 */
package com.elmevel.pedometer;

import android.content.Intent;

import com.elmevel.pedometer.db.PedometerDao;

final class StepDataSaveTask implements Runnable {
    private final PedometerDao manager;
    final MainCommandReceiver receiver;

    StepDataSaveTask(MainCommandReceiver receiver, PedometerDao manager) {
        this.receiver = receiver;
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.deleteAllPedometers();
        manager.fillMissingPedometers();
        Intent recvIntent2 = new Intent();
        recvIntent2.setAction("com.elmevel.pedometer.ACTION_VALUE_CHANGE");
        String recvAction2 = new StringBuilder(receiver.activity.activityContext.getPackageName()).append(".RECV_BEIT").toString();
        receiver.activity.sendOrderedBroadcast(recvIntent2, recvAction2);
    }

}
