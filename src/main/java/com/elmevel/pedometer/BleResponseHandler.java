/*
 * Decodes one response from the device and drives the record download that the fragment runs. Byte
 * 0 is the opcode and byte 1 a result, and only a result of 1 is acted on. Opcode 3 stores byte 2
 * in the fragment's syncAttempts, the bound on day indexes, and asks for day 0, hour 0. Opcode 6
 * carries step counts for slots of one day, which are saved through the fragment's dataManager
 * before the next read is requested, so each response triggers the following request.
 */
package com.elmevel.pedometer;

import com.elmevel.pedometer.model.PedometerRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class BleResponseHandler
    implements Runnable
{

    final BLESamsung200Fragment fragment;
    private final byte data[];

    BleResponseHandler(BLESamsung200Fragment blesamsung200fragment, byte abyte0[])
    {
        fragment = blesamsung200fragment;
        data = abyte0;
    }

    public final void run()
    {
        // A null response, or one shorter than two bytes, is dropped and no further read is
        // requested.
        if (data == null || data.length < 2)
        {
            return;
        }
        int opCode = data[0] & 0xff;
        int result = data[1] & 0xff;
        (new StringBuilder("opCode:")).append(opCode).append(",result:").append(result);
        if (result == 1)
        {
            switch (opCode)
            {
                default:
                    return;

                case 3: // '\003'
                    if (data.length < 3)
                    {
                        return;
                    }
                    fragment.syncAttempts = data[2] & 0xff;
                    fragment.readRecord(0, 0);
                    return;

                case 6: // '\006'
                    try
                    {
                    if (data.length < 8)
                    {
                        return;
                    }
                    // Bytes 2 to 4 hold year, month and day as two-digit values, byte 5 the day
                    // index, byte 6 the first slot in this response and byte 7 the slot just past
                    // the last one.
                    int dayIndex = data[5] & 0xff;
                    int startSlot = data[6] & 0xff;
                    int slotTotal = data[7] & 0xff;
                    // The end slot divided by four gives the hours covered so far, e.g. end slot
                    // 32 gives 8, which is where the next read for this day starts.
                    int hourCount = slotTotal / 4;
                    // each slot covers 15 minutes
                    long baseTime = (new SimpleDateFormat("yyMMdd HH:mm:ss", Locale.getDefault())).parse((new StringBuilder(String.valueOf(String.format("%02d", new Object[] {
                        Integer.valueOf(data[2] & 0xff)
                    })))).append(String.format("%02d", new Object[] {
                        Integer.valueOf(data[3] & 0xff)
                    })).append(String.format("%02d", new Object[] {
                        Integer.valueOf(data[4] & 0xff)
                    })).append(" 00:00:00").toString()).getTime() + (long)startSlot * 900000L;
                    int slotCount = slotTotal - startSlot;
                    // Step values start at byte 8, two bytes per slot; e.g. start 4 and end 8 give
                    // four slots and need at least 16 bytes, otherwise the response is dropped.
                    if (slotCount > 0 && data.length < 8 + slotCount * 2)
                    {
                        return;
                    }
                    for (int slot = 0; slot < slotCount; slot++)
                    {
                        long slotTime = baseTime + (long)slot * 900000L;
                        // Low byte first: bytes 0x10 then 0x02 give 0x0210, that is 528 steps, and
                        // the mask stops the high byte's sign from spreading.
                        int step = (data[2 + slot * 2 + 6] & 0xff | 0xff00 & data[2 + slot * 2 + 6 + 1] << 8);
                        // Each slot becomes one record at its start time, with distance as step
                        // length times steps and 0.063 calories per step.
                        fragment.dataManager.insertOrUpdatePedometer(new PedometerRecord(slotTime, "", fragment.stepConfig.getStepLength() * step, step, step * 0.063F));
                        (new StringBuilder("time:")).append((new SimpleDateFormat("yyMMdd HH:mm:ss", Locale.getDefault())).format(new Date(slotTime))).append(",step:").append(step);
                    }

                    // While fewer than 24 hours are covered, the same day is asked for again from
                    // the hour reached.
                    if (hourCount < 24)
                    {
                        fragment.readRecord(dayIndex, hourCount);
                        return;
                    }
                    // After a full day the next index is asked for from hour 0 while it is below
                    // syncAttempts; after that, device information is read.
                    int nextIndex = dayIndex + 1;
                    if (nextIndex < fragment.syncAttempts)
                    {
                        fragment.readRecord(nextIndex, 0);
                        return;
                    } else
                    {
                        fragment.getMainService().readDeviceInformation();
                        return;
                    }
                    }catch (Exception e)
                    {
                    // A date that fails to parse, or any other exception, is only printed, and no
                    // further read is requested.
                    e.printStackTrace();
                    }
                    return;
            }
        }
    }
}
