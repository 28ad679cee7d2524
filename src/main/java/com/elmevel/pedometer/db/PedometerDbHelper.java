/*
 * Creates the pedometer table in pedometer.db at schema version 1, which PedometerDao reads and
 * writes by these column names.
 */
package com.elmevel.pedometer.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class PedometerDbHelper extends SQLiteOpenHelper {

    public PedometerDbHelper(Context context) {
        super(context, "pedometer.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // _id autoincrements. Every other column except uploadId is NOT NULL, so each insert must
        // supply all of them.
        db.execSQL("CREATE TABLE pedometer (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uploadId" + " TEXT," + "beginTime" + " LONG NOT NULL," + "duration" + " LONG NOT NULL," + "distance" + " INTEGER NOT NULL," + "step" + " INTEGER NOT NULL,"
                + "kcal" + " FLOAT NOT NULL," + "state" + " INTEGER NOT NULL," + "floor" + " INTEGER NOT NULL " + ");");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
