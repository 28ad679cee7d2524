// Stand-in for the pedometer band itself (a device), reached through the BLE SDK stand-in. It is
// all static, so a run or test fills it before the app starts:
//   SimulatedBand.reset(); SimulatedBand.setPresent(true);
//   SimulatedBand.putSteps(LocalDate.now().minusDays(1), 32, 120);   // day, 15-minute slot, steps
//   SimulatedBand.setDeviceInfo("P1", "SN0001", "3", "Maker"); SimulatedBand.setOtaService(true);
//   SimulatedBand.walk(25);                                           // live steps, D102 notify
// Protocol: commands are written to D101 and the reply is read from D103, as
// [op, result (1 = done, 0 = refused), ...]:
//   {0,0,hh,mm,ss}   set the clock's time   -> {0,1}
//   {1,0,yy,MM,dd}   set the clock's date   -> {1,1}
//   {3}              status                 -> {3,1,n}: n days stored, from the oldest filled day
//                                              up to the band's today; day index 0 is today,
//                                              1 the day before, ...
//   {6,0,day,hour}   records of day index `day` from `hour` on, one hour (4 slots) a reply
//                    -> {6,1,yy,MM,dd,day,first slot,end slot, then the steps of each 15-minute
//                        slot as 16-bit little endian}
// D102 notifies the live step counter (16-bit little endian) whenever the band counts steps.
// The device-information service holds model, serial number, firmware revision and manufacturer.
package com.elmevel.ble.sdk;

import java.time.DateTimeException;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.Arrays;
import java.util.TreeMap;
import java.util.UUID;

public final class SimulatedBand implements BeitConstants {
    public static final String ADDRESS = "00:11:22:33:44:55";
    static final UUID SERVICE_D100 = UUID.fromString("0000d100-0000-1000-8000-00805f9b34fb");
    static final UUID CHAR_D101 = UUID.fromString("0000d101-0000-1000-8000-00805f9b34fb");
    static final UUID CHAR_D102 = UUID.fromString("0000d102-0000-1000-8000-00805f9b34fb");
    static final UUID CHAR_D103 = UUID.fromString("0000d103-0000-1000-8000-00805f9b34fb");
    private static final int SLOTS = 96;

    private static boolean present;
    private static boolean otaService;
    private static String model;
    private static String serialNumber;
    private static String firmware;
    private static String manufacturer;
    private static int rssi;
    private static int counter;
    private static Duration clockOffset;
    private static byte[] reply;
    private static byte[] firmwareImage;
    private static final TreeMap<LocalDate, int[]> days = new TreeMap<LocalDate, int[]>();
    private static BLEService link;
    private static BLEService waiting;

    static {
        reset();
    }

    private SimulatedBand() {
    }

    /** Back to a band that is not there, with no records and empty device information. */
    public static synchronized void reset() {
        present = false;
        otaService = false;
        model = serialNumber = firmware = manufacturer = "";
        rssi = -60;
        counter = 0;
        clockOffset = Duration.ZERO;
        reply = new byte[0];
        firmwareImage = null;
        days.clear();
        link = null;
        waiting = null;
    }

    /** Puts the band in reach or takes it away (a link that asked for reconnect comes back). */
    public static void setPresent(boolean inReach) {
        BLEService lost = null;
        BLEService back = null;
        synchronized (SimulatedBand.class) {
            present = inReach;
            if (!inReach) {
                lost = link;
                link = null;
            } else {
                back = waiting;
                waiting = null;
            }
        }
        if (lost != null && lost.lost()) {
            synchronized (SimulatedBand.class) {
                waiting = lost;
            }
        }
        if (back != null) {
            back.reconnect();
        }
    }

    public static synchronized void setDeviceInfo(String modelNumber, String serial,
                                                  String firmwareRevision, String manufacturerName) {
        model = modelNumber;
        serialNumber = serial;
        firmware = firmwareRevision;
        manufacturer = manufacturerName;
    }

    public static synchronized void setOtaService(boolean has) {
        otaService = has;
    }

    public static synchronized void setRssi(int value) {
        rssi = value;
    }

    public static synchronized int getRssi() {
        return rssi;
    }

    /** Sets the steps of one 15-minute slot (0..95) of a day. */
    public static synchronized void putSteps(LocalDate day, int slot, int steps) {
        slots(day)[slot] = steps;
    }

    /** The band counts steps now: the live counter and the current slot grow, D102 notifies. */
    public static void walk(int steps) {
        BLEService to;
        byte[] value;
        synchronized (SimulatedBand.class) {
            LocalDateTime now = now();
            slots(now.toLocalDate())[(now.getHour() * 60 + now.getMinute()) / 15] += steps;
            counter = (counter + steps) & 0xFFFF;
            value = new byte[]{(byte) counter, (byte) (counter >> 8)};
            to = link;
        }
        if (to != null) {
            to.notify(CHAR_D102, value);
        }
    }

    /** The last firmware image the band received, or null. */
    public static synchronized byte[] getFirmwareImage() {
        return firmwareImage;
    }

    static synchronized boolean attach(BLEService service, UUID[] services) {
        if (!present || (link != null && link != service)) {
            return false;
        }
        for (UUID uuid : services) {
            if (hasService(uuid)) {
                link = service;
                return true;
            }
        }
        return false;
    }

    static synchronized void detach(BLEService service) {
        if (link == service) {
            link = null;
        }
    }

    static synchronized boolean hasService(UUID uuid) {
        return SERVICE_D100.equals(uuid) || BATTERY_UUID.equals(uuid)
                || DEVICE_INFORMATION_UUID.equals(uuid) || (otaService && OTA_SERVICE_UUID.equals(uuid));
    }

    static synchronized boolean receiveFirmware(byte[] image) {
        if (!otaService || link == null) {
            return false;
        }
        firmwareImage = image;
        return true;
    }

    static synchronized byte[] read(UUID characteristic) {
        if (CHAR_D103.equals(characteristic)) {
            return reply.clone();
        } else if (CHAR_D102.equals(characteristic)) {
            return new byte[]{(byte) counter, (byte) (counter >> 8)};
        } else if (MODEL_NUMBER_UUID.equals(characteristic)) {
            return model.getBytes();
        } else if (SERIAL_NUMBER_UUID.equals(characteristic)) {
            return serialNumber.getBytes();
        } else if (FIRMWARE_REVISION_UUID.equals(characteristic)) {
            return firmware.getBytes();
        } else if (MANUFACTURER_NAME_UUID.equals(characteristic)) {
            return manufacturer.getBytes();
        }
        return null;
    }

    /** A command written to D101; its reply waits in D103. */
    static synchronized void write(UUID characteristic, byte[] command) {
        if (!CHAR_D101.equals(characteristic) || command.length == 0) {
            return;
        }
        int op = command[0] & 0xFF;
        reply = new byte[]{(byte) op, 0};
        LocalDateTime now = now();
        try {
            if (op == 0 && command.length >= 5) {
                setClock(now.with(LocalTime.of(command[2], command[3], command[4])));
            } else if (op == 1 && command.length >= 5) {
                setClock(now.with(LocalDate.of(2000 + command[2], command[3], command[4])));
            }
        } catch (DateTimeException e) {
            return;
        }
        if (op == 3) {
            reply = new byte[]{3, 1, (byte) dayCount(now.toLocalDate())};
        } else if (op == 6 && command.length >= 4) {
            int day = command[2] & 0xFF;
            int hour = command[3] & 0xFF;
            if (day < dayCount(now.toLocalDate()) && hour < 24) {
                LocalDate date = now.toLocalDate().minusDays(day);
                int[] steps = days.containsKey(date) ? days.get(date) : new int[SLOTS];
                int first = hour * 4;
                int end = first + 4;
                byte[] records = Arrays.copyOf(new byte[]{6, 1, (byte) (date.getYear() % 100),
                        (byte) date.getMonthValue(), (byte) date.getDayOfMonth(), (byte) day,
                        (byte) first, (byte) end}, 8 + 2 * (end - first));
                for (int slot = first; slot < end; slot++) {
                    records[8 + 2 * (slot - first)] = (byte) steps[slot];
                    records[9 + 2 * (slot - first)] = (byte) (steps[slot] >> 8);
                }
                reply = records;
            }
        }
    }

    private static void setClock(LocalDateTime bandTime) {
        clockOffset = Duration.between(LocalDateTime.now(), bandTime);
        reply[1] = 1;
    }

    private static LocalDateTime now() {
        return LocalDateTime.now().plus(clockOffset);
    }

    private static int dayCount(LocalDate today) {
        if (days.isEmpty() || days.firstKey().isAfter(today)) {
            return 1;
        }
        return (int) Math.min(255, ChronoUnit.DAYS.between(days.firstKey(), today) + 1);
    }

    private static int[] slots(LocalDate day) {
        int[] slots = days.get(day);
        if (slots == null) {
            slots = new int[SLOTS];
            days.put(day, slots);
        }
        return slots;
    }
}
