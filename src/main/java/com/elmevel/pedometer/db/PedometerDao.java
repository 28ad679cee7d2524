/*
 * Stores pedometer records in a single SQLite table and builds per-day, per-week and per-hour
 * summaries from them. Callers share one instance. Every instance method is synchronized on that
 * instance, so the internal calls between methods re-enter the same monitor. Each database method
 * gets its connection from openDatabase. Writes match existing rows either by beginTime or by _id.
 * Summary reads group rows by local calendar period with SQLite date functions, then re-sum steps
 * per period over millisecond ranges computed with Calendar. The max helpers and the day count
 * scan those summaries.
 */
package com.elmevel.pedometer.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.SystemClock;

import com.elmevel.login_sdk.util.Logger;
import com.elmevel.pedometer.PedometerBleConstants;
import com.elmevel.pedometer.model.PedometerRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public final class PedometerDao implements PedometerBleConstants {

    /**
     * Guards only getInstance; instance methods lock on the DAO object itself.
     */
    private static byte[] LOCK = new byte[0];
    /**
     * Created on the first getInstance call. The Context passed then builds the helper, and
     * Contexts passed later are ignored.
     */
    private static PedometerDao instance;
    private PedometerDbHelper dbHelper;

    private PedometerDao(Context context) {
        dbHelper = new PedometerDbHelper(context);
    }

    /**
     * Returns local midnight, in the default time zone, of the day containing time. With endOfDay
     * it forms an inclusive range, which is why the queries compare with >= and <=.
     */
    private static long startOfDay(long time) {
        Calendar ca = new GregorianCalendar();
        ca.setTime(new Date(time));
        ca.set(Calendar.HOUR_OF_DAY, 0);
        ca.set(Calendar.MINUTE, 0);
        ca.set(Calendar.SECOND, 0);
        ca.set(Calendar.MILLISECOND, 0);
        return ca.getTimeInMillis();
    }

    public static PedometerDao getInstance(Context context) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new PedometerDao(context);
            }
            return instance;
        }
    }

    /**
     * Maps the current row by column name, so every query feeding it must supply all nine columns.
     * getColumnIndexOrThrow fails on a missing one, which is why the grouped queries alias a
     * constant 0 as _id.
     */
    private synchronized PedometerRecord cursorToPedometer(Cursor cursor) {
        PedometerRecord pedometer = new PedometerRecord();
        pedometer.id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));
        pedometer.uploadId = cursor.getString(cursor.getColumnIndexOrThrow("uploadId"));
        pedometer.beginTime = cursor.getLong(cursor.getColumnIndexOrThrow("beginTime"));
        pedometer.duration = cursor.getLong(cursor.getColumnIndexOrThrow("duration"));
        pedometer.distance = cursor.getInt(cursor.getColumnIndexOrThrow("distance"));
        pedometer.step = cursor.getInt(cursor.getColumnIndexOrThrow("step"));
        pedometer.kcal = cursor.getFloat(cursor.getColumnIndexOrThrow("kcal"));
        pedometer.state = cursor.getInt(cursor.getColumnIndexOrThrow("state"));
        pedometer.floor = cursor.getInt(cursor.getColumnIndexOrThrow("floor"));
        return pedometer;
    }

    /**
     * Returns 23:59:59.999 local time on the day containing time, the last millisecond before the
     * next day starts.
     */
    private static long endOfDay(long time) {
        Calendar ca = new GregorianCalendar();
        ca.setTime(new Date(time));
        ca.set(Calendar.HOUR_OF_DAY, 23);
        ca.set(Calendar.MINUTE, 59);
        ca.set(Calendar.SECOND, 59);
        ca.set(Calendar.MILLISECOND, 999);
        return ca.getTimeInMillis();
    }

    /**
     * Leaves _id out, so an insert gets a fresh autoincrement key and an update matched by _id or
     * beginTime never rewrites the key.
     */
    private synchronized ContentValues toContentValues(PedometerRecord pedometer) {
        ContentValues values = new ContentValues();
        values.put("uploadId", pedometer.uploadId);
        values.put("beginTime", pedometer.beginTime);
        values.put("duration", pedometer.duration);
        values.put("distance", pedometer.distance);
        values.put("step", pedometer.step);
        values.put("kcal", pedometer.kcal);
        values.put("state", pedometer.state);
        values.put("floor", pedometer.floor);
        return values;
    }

    /**
     * Writes only when no row already has the same beginTime; otherwise it just logs. The argument
     * is returned as passed, and its id is not set from the insert. fillMissingPedometers relies
     * on this skip to avoid duplicating slots.
     */
    private synchronized PedometerRecord insertPedometer(PedometerRecord pedometer) {
        Logger.d("PedometerDao", "insertPedometer");
        SQLiteDatabase db = openDatabase();
        ContentValues values = toContentValues(pedometer);
        Cursor cursor = db.query("pedometer", new String[]{"beginTime"}, "beginTime=?",
                new String[]{"" + pedometer.beginTime}, null, null, null);
        if (cursor == null || !cursor.moveToNext()) {
            db.insert("pedometer", null, values);
        } else {
            Logger.d("PedometerDao", pedometer.toString() + " exists");
        }
        cursor.close();
        db.close();
        return pedometer;
    }

    /**
     * Throws when called on the main thread. It then polls every 100 ms until no other thread
     * holds the database lock, so the caller blocks for as long as that lock stays held.
     */
    private synchronized SQLiteDatabase openDatabase() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            Logger.e("PedometerDao", "You are trying to perform database Operation on UI thread.");
            throw new RuntimeException("You are trying to perform database Operation on UI thread.");
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        while (db.isDbLockedByOtherThreads()) {
            Logger.w("PedometerDao", "db is locked by other threads!");
            SystemClock.sleep(100);
        }
        return db;
    }

    /**
     * One row per Monday-first week, keyed by the date of its Monday, counting state 0 rows only.
     * The other sums come from SQL, but step is recomputed over the Monday–Sunday range.
     */
    private synchronized List<PedometerRecord> getPedometerWeekList() {
        Logger.d("PedometerDao", "getPedometerList,orderBy=" + null);
        List<PedometerRecord> pedometers = new ArrayList<PedometerRecord>();
        SQLiteDatabase db = openDatabase();
        // The week key works like this: 'weekday 0' moves a local date forward to the next Sunday,
        // or keeps it if it is already Sunday, and '-6 days' steps back to that week's Monday. For
        // example, a Wednesday moves four days on to Sunday, then back six to the Monday before
        // it. Bare columns such as beginTime, uploadId and floor take their values from one row of
        // each group.
        Cursor cursor = db.rawQuery("SELECT 0 AS _id, uploadId,state,floor,beginTime, SUM(duration) AS duration, SUM(distance) AS distance, SUM(step) AS step, SUM(kcal) AS kcal, date(beginTime/1000,'unixepoch','localtime','weekday 0','-6 days') AS week FROM pedometer WHERE state = 0 GROUP BY week "

                , null);
        while (cursor != null && cursor.moveToNext()) {
            PedometerRecord pedometer = cursorToPedometer(cursor);
            // The grouped step sum is discarded here and refilled below from a Java-computed week
            // range.
            pedometer.state = 0;
            pedometer.step = 0;
            Date date = new Date(pedometer.beginTime);
            long[] weekRange = new long[2];
            GregorianCalendar mondayCalendar = new GregorianCalendar();
            mondayCalendar.setTime(date);
            // With Monday as the first day, setting DAY_OF_WEEK to MONDAY moves back to the week's
            // Monday. Setting SUNDAY below moves forward to the Sunday that ends the week,
            // matching the SQL grouping.
            mondayCalendar.setFirstDayOfWeek(Calendar.MONDAY);
            mondayCalendar.set(Calendar.HOUR_OF_DAY, 0);
            mondayCalendar.set(Calendar.MINUTE, 0);
            mondayCalendar.set(Calendar.SECOND, 0);
            mondayCalendar.set(Calendar.MILLISECOND, 0);
            mondayCalendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            weekRange[0] = mondayCalendar.getTimeInMillis();
            GregorianCalendar sundayCalendar = new GregorianCalendar();
            sundayCalendar.setTime(date);
            sundayCalendar.setFirstDayOfWeek(Calendar.MONDAY);
            sundayCalendar.set(Calendar.HOUR_OF_DAY, 23);
            sundayCalendar.set(Calendar.MINUTE, 59);
            sundayCalendar.set(Calendar.SECOND, 59);
            sundayCalendar.set(Calendar.MILLISECOND, 999);
            sundayCalendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
            weekRange[1] = sundayCalendar.getTimeInMillis();
            // The range is inclusive at both ends, from Monday 00:00:00.000 to Sunday 23:59:59.999
            // local time, taken around the group's sample beginTime.
            Cursor sumCursor = db.rawQuery("SELECT SUM(step) AS step FROM pedometer WHERE state = 0 AND beginTime>=" + weekRange[0] + " AND beginTime<= " + weekRange[1], null);
            if (sumCursor != null && sumCursor.moveToNext()) {
                pedometer.step = sumCursor.getInt(sumCursor.getColumnIndexOrThrow("step"));
            }
            sumCursor.close();
            pedometers.add(pedometer);
        }
        cursor.close();
        db.close();
        return pedometers;
    }

    /**
     * Returns the row with the greatest beginTime, or null when the table is empty. The fill
     * methods use it to find where the stored slots stop.
     */
    private synchronized PedometerRecord getLastPedometer() {
        Logger.d("PedometerDao", "getLastPedometer");
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.query("pedometer", new String[]{"_id", "uploadId", "beginTime", "duration", "distance", "step", "kcal", "state", "floor"}, null, null, null, null, "beginTime DESC");
        PedometerRecord pedometer = null;
        if (cursor != null && cursor.moveToNext()) {
            pedometer = cursorToPedometer(cursor);
        }
        cursor.close();
        db.close();
        return pedometer;
    }

    /**
     * Sets uploadId to the empty string and state to 1 on every row whose beginTime lies in the
     * inclusive range. It returns how many rows changed.
     */
    public final synchronized int markRangeUploaded(long startTime, long endTime) {
        SQLiteDatabase db = openDatabase();
        ContentValues values = new ContentValues();
        values.put("uploadId", "");
        values.put("state", 1);
        int count = db.update("pedometer", values, "beginTime >= ? AND beginTime <= ?",
                new String[]{"" + startTime, "" + endTime});
        Logger.d("PedometerDao", "update rowCount = " + count);
        return count;
    }

    /**
     * Updates the row whose _id equals pedometer.id. If none matches, it inserts a new row and
     * stores the new row id in pedometer.id; SQLiteDatabase.insert returns -1 on failure.
     */
    public final synchronized PedometerRecord insertOrUpdatePedometerById(PedometerRecord pedometer) {
        Logger.d("PedometerDao", "insertOrUpdatePedometerById");
        SQLiteDatabase db = openDatabase();
        ContentValues values = toContentValues(pedometer);
        int rowCount = db.update("pedometer", values, "_id = ?", new String[]{"" + pedometer.id});
        if (rowCount == 0) {
            pedometer.id = db.insert("pedometer", null, values);
        }
        Logger.d("PedometerDao", rowCount == 0 ? "insert" : "update pedometer:" + pedometer.toString());
        db.close();
        return pedometer;
    }

    public final synchronized List<PedometerRecord> getPedometerDayList(String orderBy, int state) {
        Logger.d("PedometerDao", "getPedometerDayList,orderBy=" + orderBy);
        List<PedometerRecord> pedometers = new ArrayList<PedometerRecord>();
        SQLiteDatabase db = openDatabase();
        // Groups rows of every state by local calendar day. The distance and kcal sums cover all
        // states, while step and duration are replaced below by sums limited to the state
        // argument. orderBy is appended verbatim, so it must be valid SQL over the selected
        // columns, such as day or step.
        Cursor cursor = db.rawQuery("SELECT 0 AS _id,uploadId, floor,state,beginTime, SUM(duration) AS duration, SUM(distance) AS distance, SUM(step) AS step, SUM(kcal) AS kcal, date(beginTime/1000,'unixepoch','localtime') AS day FROM pedometer GROUP BY day " + (orderBy == null ? "" : " ORDER BY "
                + orderBy), null);
        while (cursor != null && cursor.moveToNext()) {
            PedometerRecord pedometer = cursorToPedometer(cursor);
            pedometer.state = state;
            pedometer.step = 0;
            long startTime = startOfDay(pedometer.beginTime);
            long endTime = endOfDay(pedometer.beginTime);
            // Sums steps for the requested state only, over the inclusive local-day range.
            Cursor sumCursor = db.rawQuery("SELECT SUM(step) AS step FROM pedometer WHERE state = "
                    + state + " AND beginTime>=" + startTime + " AND beginTime<= " + endTime, null);
            if (sumCursor != null && sumCursor.moveToNext()) {
                pedometer.step = sumCursor.getInt(sumCursor.getColumnIndexOrThrow("step"));
            }
            sumCursor.close();
            // Duration counts only rows with a nonzero step, so zero-step rows in that state add
            // no time to the day.
            sumCursor = db.rawQuery("SELECT SUM(duration) AS duration FROM pedometer WHERE step != 0 AND state = "
                    + state + " AND beginTime>=" + startTime + " AND beginTime<= " + endTime, null);
            if (sumCursor != null && sumCursor.moveToNext()) {
                pedometer.duration = sumCursor.getLong(sumCursor.getColumnIndexOrThrow("duration"));
            }
            sumCursor.close();
            pedometers.add(pedometer);
        }
        cursor.close();
        db.close();
        return pedometers;
    }

    /**
     * Rows of one local day with the given state, with _id forced to 0, in orderBy order.
     */
    public final synchronized List<PedometerRecord> getAllPedometerListByDay(String orderBy, long day, int state) {
        Logger.d("PedometerDao", "getAllPedometerListByDay,orderBy=" + orderBy + ",day=" + day + " ,state=" + state);
        List<PedometerRecord> pedometers = new ArrayList<PedometerRecord>();
        SQLiteDatabase db = openDatabase();
        // day can be any instant inside the wanted day, since both bounds are derived from it.
        // orderBy is appended verbatim.
        Cursor cursor = db.rawQuery("SELECT 0 AS _id,uploadId,floor,state,beginTime,duration,distance,step,kcal,state FROM pedometer WHERE state = "
                + state + " AND beginTime>=" + startOfDay(day) + " AND beginTime<= " + endOfDay(day)
                + (orderBy == null ? "" : " ORDER BY " + orderBy), null);
        while (cursor != null && cursor.moveToNext()) {
            pedometers.add(cursorToPedometer(cursor));
        }
        cursor.close();
        db.close();
        return pedometers;
    }

    public final synchronized void deleteAllPedometers() {
        SQLiteDatabase db = openDatabase();
        // The always-true condition removes every row. AUTOINCREMENT keeps its counter, so ids of
        // later inserts continue past the deleted ones.
        db.execSQL("delete from pedometer where 1=1");
        db.close();
    }

    /**
     * Returns the first row SQLite yields whose uploadId equals the empty string, or null if there
     * is none. With no ORDER BY, which matching row comes first is up to SQLite. Rows whose
     * uploadId is NULL never match.
     */
    public final synchronized PedometerRecord getFirstUnuploadedPedometer() {
        Logger.d("PedometerDao", "getPedometerList,orderBy=" + null);
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.query("pedometer", new String[]{"_id", "uploadId", "beginTime", "duration", "distance", "step", "kcal", "state", "floor"}, "uploadId = ?", new String[]{""}, null, null, null);
        PedometerRecord pedometer = null;
        if (cursor != null && cursor.moveToNext()) {
            pedometer = cursorToPedometer(cursor);
        }
        cursor.close();
        db.close();
        return pedometer;
    }

    /**
     * Matches the row by beginTime rather than _id. If no row matches, it inserts one and stores
     * the new row id in pedometer.id.
     */
    public final synchronized PedometerRecord insertOrUpdatePedometer(PedometerRecord pedometer) {
        Logger.d("PedometerDao", "insertOrUpdatePedometer");
        SQLiteDatabase db = openDatabase();
        ContentValues values = toContentValues(pedometer);
        int rowCount = db.update("pedometer", values, "beginTime = ?", new String[]{"" + pedometer.beginTime});
        if (rowCount == 0) {
            pedometer.id = db.insert("pedometer", null, values);
        } else {
            // On a match, uploadId is cleared on the argument and rewritten by a second update, so
            // a re-saved slot ends with an empty uploadId rather than the caller's.
            pedometer.uploadId = "";
            db.update("pedometer", toContentValues(pedometer), "beginTime = ?",
                    new String[]{"" + pedometer.beginTime});
        }
        Logger.d("PedometerDao", rowCount == 0 ? "insert" : "update pedometer:" + pedometer.toString());
        db.close();
        return pedometer;
    }

    public final synchronized List<PedometerRecord> getPedometerHourListByDay(String orderBy, long day, int state) {
        Logger.d("PedometerDao", "getPedometerHourListByDay,orderBy=" + orderBy + ",day=" + day);
        List<PedometerRecord> pedometers = new ArrayList<PedometerRecord>();
        SQLiteDatabase db = openDatabase();
        // The WHERE clause compares the select alias day against the local date of the day
        // argument. The rows left are grouped by the 'YYYY-MM-DD HH' local hour string, with no
        // state filter in this grouping.
        Cursor cursor = db.rawQuery("SELECT 0 AS _id,uploadId, floor,state,beginTime, SUM(duration) AS duration, SUM(distance) AS distance, SUM(step) AS step, SUM(kcal) AS kcal, state,date(beginTime/1000,'unixepoch','localtime') AS day, strftime('%Y-%m-%d %H', beginTime/1000,'unixepoch','localtime') AS dayhour FROM pedometer WHERE day=date("

                + day + "/1000,'unixepoch','localtime') GROUP BY dayhour" + (orderBy == null ? ""
                : " ORDER BY " + orderBy), null);

        while (cursor != null && cursor.moveToNext()) {
            PedometerRecord pedometer = cursorToPedometer(cursor);
            pedometer.state = state;
            pedometer.step = 0;
            // Builds the hour range from the group's sample beginTime. For example, 14:37:12 gives
            // 14:00:00.000 to 14:59:59.999 local time, and step is then summed only for the state
            // argument.
            long pTime = pedometer.beginTime;
            GregorianCalendar gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(new Date(pTime));
            gregorianCalendar.set(Calendar.MINUTE, 0);
            gregorianCalendar.set(Calendar.SECOND, 0);
            gregorianCalendar.set(Calendar.MILLISECOND, 0);
            long startTime = gregorianCalendar.getTimeInMillis();
            gregorianCalendar = new GregorianCalendar();
            gregorianCalendar.setTime(new Date(pTime));
            gregorianCalendar.set(Calendar.MINUTE, 59);
            gregorianCalendar.set(Calendar.SECOND, 59);
            gregorianCalendar.set(Calendar.MILLISECOND, 999);
            long endTime = gregorianCalendar.getTimeInMillis();
            Cursor sumCursor = db.rawQuery("SELECT SUM(step) AS step FROM pedometer WHERE state = "
                    + state + " AND beginTime>=" + startTime + " AND beginTime<= " + endTime, null);
            if (sumCursor != null && sumCursor.moveToNext()) {
                pedometer.step = sumCursor.getInt(sumCursor.getColumnIndexOrThrow("step"));
            }
            sumCursor.close();
            pedometers.add(pedometer);
        }
        cursor.close();
        db.close();
        return pedometers;
    }

    /**
     * Prefers the earliest beginTime among rows whose uploadId is empty. If there is none, it
     * falls back to the latest beginTime among rows with a non-empty uploadId, and it returns 0
     * when neither query finds a row. Rows with a NULL uploadId satisfy neither comparison.
     */
    public final synchronized long getPedometerDownLoadBeginTime() {

        Logger.d("PedometerDao", "getPedometerDownLoadBeginTime,orderBy=");
        SQLiteDatabase db = openDatabase();
        long beginTime = 0;
        Cursor cursor = db.query("pedometer", new String[]{"_id", "uploadId", "beginTime"},
                "uploadId = ?", new String[]{""}, null, null, "beginTime asc");
        if (cursor != null && cursor.moveToNext()) {
            Logger.i("PedometerDao", "cursorFirst");
            beginTime = cursor.getLong(cursor.getColumnIndexOrThrow("beginTime"));
        } else {
            Logger.i("PedometerDao", "cursorSec");
            cursor.close();
            cursor = db.query("pedometer", new String[]{"_id", "uploadId", "beginTime"},
                    "uploadId != ?", new String[]{""}, null, null, "beginTime desc");
            if (cursor != null && cursor.moveToNext()) {
                Logger.i("PedometerDao", "cursorThree");
                beginTime = cursor.getLong(cursor.getColumnIndexOrThrow("beginTime"));
            }
        }
        cursor.close();
        db.close();
        return beginTime;
    }

    /**
     * Uses the same beginTime match as insertOrUpdatePedometer but keeps the caller's uploadId. On
     * a match, the second update writes the same values again.
     */
    public final synchronized PedometerRecord insertOrUpdateDownloadPedometer(PedometerRecord pedometer) {
        Logger.d("PedometerDao", "insertOrUpdateDownloadPedometer");
        SQLiteDatabase db = openDatabase();
        ContentValues values = toContentValues(pedometer);
        int rowCount = db.update("pedometer", values, "beginTime = ?", new String[]{"" + pedometer.beginTime});
        if (rowCount == 0) {
            pedometer.id = db.insert("pedometer", null, values);
        } else {
            db.update("pedometer", toContentValues(pedometer), "beginTime = ?", new String[]{""
                    + pedometer.beginTime});
        }
        Logger.d("PedometerDao", rowCount == 0 ? "insert" : "update pedometer:" + pedometer.toString());
        db.close();
        return pedometer;
    }


    /**
     * Scans the state 0 day summaries. The strict > keeps the first of equal maxima. When no day
     * has more than 0 steps, the result is a new PedometerRecord rather than null.
     */
    public final synchronized PedometerRecord getPedometerDayMaxStep() {
        Logger.d("PedometerDao", "getPedometerDayMaxStep");
        List<PedometerRecord> pedometers = getPedometerDayList(null, 0);
        int maxStep = 0;
        PedometerRecord maxPedometer = new PedometerRecord();
        for (PedometerRecord p : pedometers) {
            if (p.step > maxStep) {
                maxStep = p.step;
                maxPedometer = p;
            }
        }
        return maxPedometer;
    }

    /**
     * Same scan over the weekly summaries, which count only state 0 rows.
     */
    public final synchronized PedometerRecord getPedometerWeekMaxStep() {
        Logger.d("PedometerDao", "getPedometerWeekMaxStep");
        List<PedometerRecord> pedometers = getPedometerWeekList();
        int maxStep = 0;
        PedometerRecord maxPedometer = new PedometerRecord();
        for (PedometerRecord p : pedometers) {
            if (p.step > maxStep) {
                maxStep = p.step;
                maxPedometer = p;
            }
        }
        return maxPedometer;
    }

    /**
     * kcal here is the SQL day sum over rows of every state, because getPedometerDayList
     * recomputes only step and duration per state.
     */
    public final synchronized PedometerRecord getPedometerDayMaxKcal() {
        Logger.d("PedometerDao", "getPedometerDayMaxKcal");
        List<PedometerRecord> pedometers = getPedometerDayList(null, 0);
        float maxKcal = 0;
        PedometerRecord maxPedometer = new PedometerRecord();
        for (PedometerRecord p : pedometers) {
            if (p.kcal > maxKcal) {
                maxKcal = p.kcal;
                maxPedometer = p;
            }
        }
        return maxPedometer;
    }

    /**
     * Weekly kcal comes straight from the SQL sum, which is already limited to state 0.
     */
    public final synchronized PedometerRecord getPedometerWeekMaxKcal() {
        Logger.d("PedometerDao", "getPedometerWeekMaxKcal");
        List<PedometerRecord> pedometers = getPedometerWeekList();
        float maxKcal = 0;
        PedometerRecord maxPedometer = new PedometerRecord();
        for (PedometerRecord p : pedometers) {
            if (p.kcal > maxKcal) {
                maxKcal = p.kcal;
                maxPedometer = p;
            }
        }
        return maxPedometer;
    }

    /**
     * floor in a summary is a bare column from one row of the group, not a sum, so this compares
     * single row values.
     */
    public final synchronized PedometerRecord getPedometerDayMaxFloor() {
        Logger.d("PedometerDao", "getPedometerDayMaxFloor");
        List<PedometerRecord> pedometers = getPedometerDayList(null, 0);
        float maxFloor = 0;
        PedometerRecord maxPedometer = new PedometerRecord();
        for (PedometerRecord p : pedometers) {
            if (p.floor > maxFloor) {
                maxFloor = p.floor;
                maxPedometer = p;
            }
        }
        return maxPedometer;
    }

    /**
     * As with the daily version, floor is one row's value taken from each weekly group.
     */
    public final synchronized PedometerRecord getPedometerWeekMaxFloor() {
        Logger.d("PedometerDao", "getPedometerWeekMaxFloor");
        List<PedometerRecord> pedometers = getPedometerWeekList();
        float maxFloor = 0;
        PedometerRecord maxPedometer = new PedometerRecord();
        for (PedometerRecord p : pedometers) {
            if (p.floor > maxFloor) {
                maxFloor = p.floor;
                maxPedometer = p;
            }
        }
        return maxPedometer;
    }

    /**
     * Counts distinct local days that have rows of any state, since the day grouping has no state
     * filter.
     */
    public final synchronized int getPedometerDayCount() {
        return getPedometerDayList(null, 0).size();
    }

    /**
     * Sums step over state 0 rows only, across all time.
     */
    public final synchronized int getTotalStep() {
        int step = 0;
        SQLiteDatabase db = openDatabase();
        Cursor cursor = db.rawQuery("SELECT SUM(step) FROM pedometer WHERE state=0", null);
        if (cursor.moveToFirst()) {
            step = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return step;
    }

    /**
     * Starts at the slot after the latest stored row, or at today's local midnight when the table
     * is empty. It then adds one record every 900000 ms (15 × 60 × 1000) while the slot start is
     * before the end of today. For example, a latest row at 10:00 gives 10:15, 10:30 … 23:45, and
     * an empty table gives 96 slots from 00:00. If the latest row is from an earlier day, the loop
     * fills every day since.
     */
    public final synchronized void fillMissingPedometers() {
        long now = System.currentTimeMillis();
        PedometerRecord lastPedometer = getLastPedometer();
        long start = startOfDay(now);
        long end = endOfDay(now);
        // records are kept in 15-minute slots
        if (lastPedometer != null) {
            start = lastPedometer.beginTime + 900000L;
        }
        while (start < end) {
            // insertPedometer skips any slot whose beginTime already exists, so repeated calls add
            // nothing new.
            insertPedometer(new PedometerRecord(start, "", 0, 0, 0));
            start += 900000L;
        }
    }

    /**
     * Repeats the start and end computation of fillMissingPedometers without writing. It returns
     * true exactly when that method would attempt at least one insert.
     */
    public final synchronized boolean needsFillPedometers() {
        long now = System.currentTimeMillis();
        PedometerRecord lastPedometer = getLastPedometer();
        long start = startOfDay(now);
        long end = endOfDay(now);
        if (lastPedometer != null) {
            start = lastPedometer.beginTime + 900000L;
        }
        return start < end;
    }
}
