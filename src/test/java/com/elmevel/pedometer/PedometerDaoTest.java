/*
 * Tests the pedometer DAO's rules on an empty in-memory database under Robolectric, with records
 * laid on 15-minute slots (SLOT is 900000 ms). Each test resets the DAO singleton, stores records
 * through the download upsert or the band upsert, and reads them back through the day, hour, slot
 * and maximum queries. Every DAO call goes through off, because the DAO refuses the main thread.
 * Times come from at, relative to today, or from date, fixed on the calendar.
 */
package com.elmevel.pedometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.elmevel.pedometer.db.PedometerDao;
import com.elmevel.pedometer.model.PedometerRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** The database rules that the main screen, detail and history jobs (2-5) and the sync/upload rest on. */
@RunWith(RobolectricTestRunner.class)
public class PedometerDaoTest {
    private static final long SLOT = 900000L;
    private PedometerDao dao;

    @Before
    public void freshDao() throws Exception {
        // Clears the private static singleton by reflection so getInstance builds a new DAO on
        // this test's application; without it a later test would get the DAO from an earlier test.
        Field instance = PedometerDao.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        dao = PedometerDao.getInstance(RuntimeEnvironment.getApplication());
    }

    /** The DAO refuses the main thread: run the call on a plain thread and wait for it. */
    private static <T> T off(Callable<T> call) throws Exception {
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task).start();
        // get blocks until the call ends, so the test stays sequential, and an exception in the
        // call comes back wrapped in an ExecutionException.
        return task.get();
    }

    /** Local time h:m of the day dayOffset days from today. */
    private static long at(int dayOffset, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // add rolls over month and year ends, so at(-1, ...) on the first of a month gives the
        // last day of the previous month.
        c.add(Calendar.DAY_OF_MONTH, dayOffset);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        // Zeroing seconds and milliseconds puts the result on a slot boundary, so it can equal a
        // stored beginTime exactly.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static long date(int year, int month, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        // clear zeroes every field, seconds and milliseconds included, and month - 1 maps to
        // Calendar's zero-based months: date(2015, 3, 2, 10, 0) is 2 March 2015 10:00 local time.
        c.clear();
        c.set(year, month - 1, day, hour, minute);
        return c.getTimeInMillis();
    }

    private static PedometerRecord rec(long beginTime, String uploadId, int step, float kcal, int state) {
        // The third argument is step * 70, so 100 steps give 7000; state is not a constructor
        // argument and is set afterwards.
        PedometerRecord r = new PedometerRecord(beginTime, uploadId, step * 70, step, kcal);
        r.state = state;
        return r;
    }

    /** Stores the records as they are (the download upsert keeps every field). */
    void put(final PedometerRecord... records) throws Exception {
        off(() -> {
            for (PedometerRecord r : records) {
                dao.insertOrUpdateDownloadPedometer(r);
            }
            return null;
        });
    }

    List<PedometerRecord> slots(final long day, final int state) throws Exception {
        // Returns the slots of the local day that contains day, only those in the given state, in
        // beginTime order.
        return off(() -> dao.getAllPedometerListByDay("beginTime ASC", day, state));
    }

    @Test
    public void fillCreatesEverySlotFromTheLastOneToTheEndOfToday() throws Exception {
        assertTrue(off(() -> dao.needsFillPedometers()));
        off(() -> { dao.fillMissingPedometers(); return null; });
        List<PedometerRecord> today = slots(at(0, 12, 0), 0);
        // On an empty database the fill starts at today's midnight, and the loop below checks that
        // the slots are exactly SLOT apart with no gap or duplicate.
        assertEquals(at(0, 0, 0), today.get(0).beginTime);
        assertTrue(today.get(today.size() - 1).beginTime + SLOT >= at(1, 0, 0));
        for (int i = 1; i < today.size(); i++) {
            assertEquals(today.get(i - 1).beginTime + SLOT, today.get(i).beginTime);
        }
        assertFalse(off(() -> dao.needsFillPedometers()));

        // The last slot is yesterday evening: the gap up to today's end is filled, the slot kept.
        off(() -> { dao.deleteAllPedometers(); return null; });
        put(rec(at(-1, 22, 0), "", 10, 0.63f, 0));
        assertTrue(off(() -> dao.needsFillPedometers()));
        off(() -> { dao.fillMissingPedometers(); return null; });
        List<PedometerRecord> yesterday = slots(at(-1, 12, 0), 0);
        // 22:00 through 23:45 in 15-minute steps is (23:45 - 22:00) / 15 + 1 = 8 slots: the stored
        // one and seven new empty ones.
        assertEquals(8, yesterday.size());
        assertEquals(10, yesterday.get(0).step);
        assertEquals(at(-1, 23, 45), yesterday.get(7).beginTime);
        assertEquals(0, yesterday.get(7).step);
        // Today is filled just as in the empty case, so the fill reaches past yesterday to the end
        // of today.
        assertEquals(today.size(), slots(at(0, 12, 0), 0).size());
    }

    @Test
    public void bandUpsertKeysOnBeginTimeAndClearsTheUploadId() throws Exception {
        final long t = at(-1, 10, 0);
        final PedometerRecord first = rec(t, "", 100, 6.3f, 0);
        off(() -> dao.insertOrUpdatePedometer(first));
        // The band upsert writes the generated row id back into the record it was given.
        assertTrue(first.id > 0);
        // The server gave it an upload id (StepDataUploadTask stores it by _id).
        first.uploadId = "u1";
        off(() -> dao.insertOrUpdatePedometerById(first));
        // Once a row has a non-empty upload id it no longer counts as unuploaded.
        assertNull(off(() -> dao.getFirstUnuploadedPedometer()));

        // The band sends the slot again with more steps: one row, updated, queued for upload.
        final PedometerRecord again = rec(t, "u1", 150, 9.45f, 0);
        off(() -> dao.insertOrUpdatePedometer(again));
        // The band upsert clears the upload id on the record passed in, even though the row
        // already had one, so new steps are sent to the server again.
        assertEquals("", again.uploadId);
        List<PedometerRecord> rows = slots(t, 0);
        assertEquals(1, rows.size());
        assertEquals(150, rows.get(0).step);
        PedometerRecord pending = off(() -> dao.getFirstUnuploadedPedometer());
        // Same id as the first insert: the band upsert matched the row by beginTime, not by id.
        assertEquals(first.id, pending.id);
        assertEquals(t, pending.beginTime);

        // A downloaded record of the same slot keeps the server's upload id.
        put(rec(t, "u2", 170, 10.71f, 0));
        rows = slots(t, 0);
        assertEquals(1, rows.size());
        assertEquals("u2", rows.get(0).uploadId);
        assertEquals(170, rows.get(0).step);
        assertNull(off(() -> dao.getFirstUnuploadedPedometer()));
    }

    @Test
    public void downloadBeginsAtTheFirstUnuploadedElseAtTheLastUploadedSlot() throws Exception {
        // With no rows the download begin time is 0, so the first download asks for everything.
        assertEquals(0L, (long) off(() -> dao.getPedometerDownLoadBeginTime()));
        put(rec(at(-3, 9, 0), "a", 10, 0.63f, 0), rec(at(-2, 9, 0), "b", 20, 1.26f, 0));
        // With every row uploaded, the begin is the latest uploaded slot (day -2, not day -3).
        assertEquals(at(-2, 9, 0), (long) off(() -> dao.getPedometerDownLoadBeginTime()));
        put(rec(at(-1, 9, 0), "", 30, 1.89f, 0), rec(at(-4, 9, 0), "", 40, 2.52f, 0));
        // An unuploaded row wins over uploaded ones, and the earliest one counts: day -4, even
        // though day -1 is later and also unuploaded.
        assertEquals(at(-4, 9, 0), (long) off(() -> dao.getPedometerDownLoadBeginTime()));
        assertEquals("", off(() -> dao.getFirstUnuploadedPedometer()).uploadId);
    }

    @Test
    public void dayListSumsEachDayForTheAskedState() throws Exception {
        long d1 = date(2015, 3, 2, 10, 0);
        long d2 = date(2015, 3, 3, 10, 0);
        long d3 = date(2015, 3, 4, 23, 0);
        // Inserted out of time order to show that the "beginTime ASC" order comes from the query.
        put(rec(d2, "", 300, 18.9f, 0),
                rec(d1, "", 100, 6.3f, 0), rec(d1 + SLOT, "", 0, 0f, 0), rec(d1 + 2 * SLOT, "", 50, 3.15f, 0),
                rec(d3, "", 7, 0.441f, 1), rec(d3 + SLOT, "", 0, 0f, 1));
        List<PedometerRecord> days = off(() -> dao.getPedometerDayList("beginTime ASC", 0));
        PedometerRecord first = days.get(0);
        // The day row's beginTime falls within the day of d1 but is not checked to equal d1
        // itself.
        assertTrue(first.beginTime >= d1 && first.beginTime < d2);
        // 100 + 0 + 50 = 150 steps, and kcal 6.3 + 3.15 = 9.45, over the three state-0 slots of 2
        // March.
        assertEquals(150, first.step);
        assertEquals(2 * SLOT, first.duration);  // the idle slot adds no active time
        assertEquals(9.45f, first.kcal, 0.001f);
        assertEquals(300, days.get(1).step);

        List<PedometerRecord> sleep = off(() -> dao.getPedometerDayList("beginTime ASC", 1));
        // The state-1 rows of 4 March are the latest, so they form the last day row; state-0 rows
        // stay out of the state-1 list.
        PedometerRecord night = sleep.get(sleep.size() - 1);
        assertEquals(1, night.state);
        assertEquals(7, night.step);
        assertEquals(SLOT, night.duration);
    }

    @Test
    public void hourListAndSlotsOfOneDayInTimeOrder() throws Exception {
        final long day = at(-1, 0, 0);
        put(rec(at(-1, 9, 30), "", 40, 2.52f, 0), rec(at(-1, 8, 0), "", 100, 6.3f, 0),
                rec(at(-1, 8, 15), "", 60, 3.78f, 0), rec(at(-1, 8, 45), "", 7, 0.441f, 1),
                rec(at(0, 8, 0), "", 500, 31.5f, 0));
        List<PedometerRecord> hours = off(() -> dao.getPedometerHourListByDay("beginTime ASC", day, 0));
        assertEquals(2, hours.size());
        // The 8 o'clock hour sums 100 + 60 = 160; the 8:45 slot is state 1 and today's 500 belong
        // to another day, so neither is counted.
        assertEquals(160, hours.get(0).step);
        assertEquals(40, hours.get(1).step);
        assertTrue(hours.get(0).beginTime < at(-1, 9, 0));

        List<PedometerRecord> slots = slots(day, 0);
        assertEquals(3, slots.size());
        assertEquals(at(-1, 8, 0), slots.get(0).beginTime);
        assertEquals(at(-1, 8, 15), slots.get(1).beginTime);
        assertEquals(at(-1, 9, 30), slots.get(2).beginTime);
        assertEquals(1, slots(day, 1).size());
    }

    @Test
    public void markRangeMakesTheRangeSleepAndQueuesItForUpload() throws Exception {
        final long t = at(-1, 22, 0);
        put(rec(t, "u", 5, 0.3f, 0), rec(t + SLOT, "u", 0, 0f, 0), rec(t + 2 * SLOT, "u", 3, 0.2f, 0),
                rec(t + 3 * SLOT, "u", 9, 0.6f, 0));
        // Both ends are inclusive: t + SLOT and t + 2 * SLOT are marked, so the count is 2.
        assertEquals(2, (int) off(() -> dao.markRangeUploaded(t + SLOT, t + 2 * SLOT)));
        List<PedometerRecord> sleep = slots(t, 1);
        assertEquals(2, sleep.size());
        assertEquals(t + SLOT, sleep.get(0).beginTime);
        // Marked slots turn to state 1 and lose their upload id, which queues them for upload
        // again.
        assertEquals("", sleep.get(1).uploadId);
        List<PedometerRecord> awake = slots(t, 0);
        assertEquals(t, awake.get(0).beginTime);
        assertEquals(t + 3 * SLOT, awake.get(1).beginTime);
        // Slots outside the range keep state 0 and their upload id "u".
        assertEquals("u", awake.get(1).uploadId);
    }

    @Test
    public void dayAndWeekMaxima() throws Exception {
        PedometerRecord none = off(() -> dao.getPedometerWeekMaxStep());
        // With no rows the week maximum is a zero record, not null.
        assertEquals(0, none.step);
        assertEquals(0L, none.beginTime);
        PedometerRecord mon = rec(date(2015, 3, 2, 10, 0), "", 3000, 189f, 0);
        PedometerRecord tue = rec(date(2015, 3, 3, 10, 0), "", 4000, 252f, 0);
        PedometerRecord nextMon = rec(date(2015, 3, 9, 10, 0), "", 5000, 315f, 0);
        // week 09 of 2016 as well as of 2015: a week of its own, not summed with the first one
        PedometerRecord yearLater = rec(date(2016, 3, 1, 10, 0), "", 2000, 126f, 0);
        mon.floor = 5;
        tue.floor = 5;
        nextMon.floor = 4;
        put(mon, tue, nextMon, yearLater);
        assertEquals(5000, off(() -> dao.getPedometerDayMaxStep()).step);
        PedometerRecord week = off(() -> dao.getPedometerWeekMaxStep());
        // Monday and Tuesday of the same week: 3000 + 4000 = 7000, above next Monday's 5000.
        assertEquals(7000, week.step);
        assertTrue(week.beginTime < nextMon.beginTime);
        assertEquals(315f, off(() -> dao.getPedometerDayMaxKcal()).kcal, 0.01f);
        // Week kcal sums like steps: 189 + 252 = 441.
        assertEquals(441f, off(() -> dao.getPedometerWeekMaxKcal()).kcal, 0.01f);
        assertEquals(5, off(() -> dao.getPedometerDayMaxFloor()).floor);
        PedometerRecord weekFloor = off(() -> dao.getPedometerWeekMaxFloor());
        // The week floor is 5, not 5 + 5 = 10, so floors within a week are not added together.
        assertEquals(5, weekFloor.floor);
        assertTrue(weekFloor.beginTime < nextMon.beginTime);
    }
}
