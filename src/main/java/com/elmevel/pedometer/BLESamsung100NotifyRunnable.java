/*
 * Decodes one notification packet from the device and advances the step-history download. Byte 0
 * is the opcode and byte 1 the result, and only result 1 leads to any work. Opcode 3 saves the
 * record count in retryCount and requests index 0 from hour 0. Opcode 6 holds 15-minute step slots
 * of one day; each slot is stored and the next read is requested. Every handled reply issues the
 * following request, so the download proceeds packet by packet.
 */
package com.elmevel.pedometer;

import com.elmevel.pedometer.model.PedometerRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class BLESamsung100NotifyRunnable implements Runnable {
    final BLESamsung100Fragment fragment;
    private final byte data[];

    BLESamsung100NotifyRunnable(BLESamsung100Fragment blesamsung100fragment,
            byte abyte0[]) {
        fragment = blesamsung100fragment;
        data = abyte0;
    }

    @Override
    public final void run() {
        int i = data[0] & 0xff;
        int j = data[1] & 0xff;
        (new StringBuilder("opCode:")).append(i).append(",result:").append(j);
        if (j == 1)
            switch (i) {
            default:
                break;

            case 3:
                // This count bounds the index loop in the opcode 6 branch.
                fragment.retryCount = data[2] & 0xff;
                BLESamsung100Fragment.readRecord(fragment, 0, 0);
                break;

            case 6:
                try {
                    // k is the record index, l the first 15-minute slot in the packet and i1 the
                    // slot just past the last; j1 = i1 / 4 turns i1 into hours, e.g. 40 becomes
                    // 10.
                    int k = data[5] & 0xff;
                    int l = data[6] & 0xff;
                    int i1 = data[7] & 0xff;
                    int j1 = i1 / 4;
                    // Bytes 2..4 hold the day (yyMMdd); slots are 15 minutes long.
                    long l1 = (new SimpleDateFormat("yyMMdd HH:mm:ss", Locale
                            .getDefault())).parse(
                            (new StringBuilder(String.format("%02d",
                                    new Object[] {
                                        Integer.valueOf(data[2] & 0xff)
                                    }))).append(
                                    String.format("%02d", new Object[] {
                                        Integer.valueOf(0xff & data[3])
                                    })).append(
                                    String.format("%02d", new Object[] {
                                        Integer.valueOf(0xff & data[4])
                                    })).append(" 00:00:00").toString())
                            .getTime()
                            + 900000L * (long) l;
                    // Slot count for this packet: l = 0 and i1 = 4 give 4 slots at 00:00, 00:15,
                    // 00:30 and 00:45; a non-positive count stores nothing.
                    int j2 = i1 - l;
                    for (int k2 = 0; k2 < j2; k2++) {
                        long l3 = l1 + 900000L * (long) k2;
                        // Step count per slot: little-endian 16-bit value from byte 8 on.
                        int i3 = (0xff00 & data[8 + 2 * k2 + 1] << 8)
                                | (data[8 + 2 * k2] & 0xff);
                        // Distance is the stored step length times steps and calories are 0.063
                        // per step; 1000 steps give 63.
                        fragment.stepTracker
                                .insertOrUpdatePedometer(new PedometerRecord(
                                        l3, "", fragment.batteryHelper.getStepLength()
                                                * i3, i3, 0.063F * (float) i3));
                        (new StringBuilder("time:")).append(
                                (new SimpleDateFormat("yyMMdd HH:mm:ss",
                                        Locale.getDefault())).format(new Date(
                                        l3))).append(",step:").append(i3);
                    }

                    // An end at hour 24 or later means index k is complete, so the next index is
                    // read while it is below retryCount and device information is read after the
                    // last; otherwise the same index is requested again from hour j1.
                    if (j1 >= 24) {
                        int i2 = k + 1;
                        if (i2 < fragment.retryCount)
                            BLESamsung100Fragment.readRecord(fragment, i2, 0);
                        else
                            fragment.getMainService().readDeviceInformation();
                    } else {
                        BLESamsung100Fragment.readRecord(fragment, k, j1);
                    }
                } catch (Exception exception) {
                    // A ParseException or a packet too short for its slots stops here without
                    // another read, so the download halts.
                    exception.printStackTrace();
                }
                break;
            }
    }
}
