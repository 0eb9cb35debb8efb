/*
 * Keeps two separate SQLite databases, each behind its own SQLiteOpenHelper nested in an outer
 * holder class. One holds timed, prioritized routine entries with seven weekday columns, and the
 * other holds reviews with a rating, two text fields and a date. Each helper builds its table from
 * string constants on first open, and on a version bump drops the table and builds it again. Other
 * classes read table and column names through the static getters, so their projections and
 * adapters match the schema. They write or delete rows through the instance methods, which open
 * the database on demand through getWritableDatabase or getReadableDatabase.
 */
package com.obviza.pushp.digtime;

import android.annotation.TargetApi;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

public class TimeData
{
    /**
     * Owns the ROUTINE database file; each method below opens the database itself, so callers need
     * no open step before insertData, getOneRow or deleteActivity.
     */
    static class OpenHelper extends SQLiteOpenHelper
    {
        private static final String DATABASE_NAME="ROUTINE";
        private static final String TABLE_NAME="ROUTINE_TABLE";
        private static final String UID="_id";
        private static final String START_HOUR="START_HOUR";
        private static final String START_MINUTE="START_MINUTE";
        private static final String END_HOUR="END_HOUR";
        private static final String END_MINUTE="END_MINUTE";
        private static final String WORK_PRIORITY="WORK_PRIORITY";
        private static final String WORK_NAME="WORK_NAME";
        /**
         * Seven day columns, one per weekday, each holding whatever int the caller passes to
         * insertData; the schema puts no range on them.
         */
        private static final String nMONDAY="MONDAY";
        private static final String nTUESDAY="TUESDAY";
        private static final String nWEDNESDAY="WEDNESDAY";
        private static final String nTHURSDAY="THURSDAY";
        private static final String nFRIDAY="FRIDAY";
        private static final String nSATURDAY="SATURDAY";
        private static final String nSUNDAY="SUNDAY";
        /**
         * Raising this number makes onUpgrade run on existing installs, which drops ROUTINE_TABLE
         * together with all its rows.
         */
        private static final int DATABASE_VERSION=3;
        private final Context context;
        /**
         * _id is AUTOINCREMENT, so ids of deleted rows are not handed out again; WORK_NAME is the
         * only NOT NULL column, so a row without a name fails to insert.
         */
        private static final String CREATE_TABLE="CREATE TABLE " + TABLE_NAME
                + " (" + UID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + START_HOUR
                + " INTEGER, " + START_MINUTE + " INTEGER, " + END_HOUR
                + " INTEGER, " + END_MINUTE + " INTEGER, " + WORK_PRIORITY
                + " INTEGER, "+WORK_NAME + " TEXT NOT NULL, " +
                nMONDAY + " INTEGER, " +
                nTUESDAY + " INTEGER, " +
                nWEDNESDAY + " INTEGER, " +
                nTHURSDAY + " INTEGER, " +
                nFRIDAY + " INTEGER, " +
                nSATURDAY + " INTEGER, " +
                nSUNDAY + " INTEGER" +");";


        private static final String DELETE_TABLE = "DROP TABLE IF EXISTS "
                                                                    + TABLE_NAME;

        public OpenHelper(Context context)
        {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
            this.context = context;
        }
        public Context getContext()
        {
            return context;
        }
        /**
         * These static getters expose table and column names so other classes can build
         * projections and queries that stay in step with CREATE_TABLE.
         */
        public static String getStartHour()
        {
            return START_HOUR;
        }

        public static String getStartMinute()
        {
            return START_MINUTE;
        }

        public static String getEndHour()
        {
            return END_HOUR;
        }

        public static String getTableName()
        {
            return TABLE_NAME;
        }

        public static String getUid()
        {
            return UID;
        }

        public static String getEndMinute()
        {
            return END_MINUTE;
        }

        public static String getWorkPriority()
        {
            return WORK_PRIORITY;
        }

        public static String getWorkName()
        {
            return WORK_NAME;
        }
        public static String getnMONDAY()
        {
            return nMONDAY;
        }
        public static String getnTUESDAY()
        {
            return nTUESDAY;
        }
        public static String getnWEDNESDAY()
        {
            return nWEDNESDAY;
        }
        public static String getnTHURSDAY()
        {
            return nTHURSDAY;
        }
        public static String getnFRIDAY()
        {
            return nFRIDAY;
        }
        public static String getnSATURDAY()
        {
            return nSATURDAY;
        }
        public static String getnSUNDAY()
        {
            return nSUNDAY;
        }
        public void onCreate(SQLiteDatabase db)
        {
            db.execSQL(CREATE_TABLE);
            Log.w("check", " onCreate");
        }

        /**
         * Both version numbers are ignored: an upgrade from any older version discards the whole
         * table and recreates it empty through onCreate.
         */
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            db.execSQL(DELETE_TABLE);
            Log.w("check", " on upgrade");
            onCreate(db);
        }

        /**
         * Hours and minutes go in as given with no range check, so keeping them to clock values is
         * up to the caller. Returns the new row id, or -1 if SQLite rejects the row, for example
         * when work_NAME is null and breaks the NOT NULL rule.
         */
        public long insertData(int S_HOUR, int S_MINUTE, int E_HOUR,
                int E_MINUTE, int work_PRIORITY, String work_NAME,
                                int mon, int tue, int wed, int thu, int fri,
                                int sat, int sun)
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();

            cv.put(START_HOUR, S_HOUR);
            cv.put(START_MINUTE, S_MINUTE);
            cv.put(END_HOUR, E_HOUR);
            cv.put(END_MINUTE, E_MINUTE);
            cv.put(WORK_PRIORITY, work_PRIORITY);
            cv.put(WORK_NAME, work_NAME);

            cv.put(nMONDAY, mon);
            cv.put(nTUESDAY, tue);
            cv.put(nWEDNESDAY, wed);
            cv.put(nTHURSDAY, thu);
            cv.put(nFRIDAY, fri);
            cv.put(nSATURDAY, sat);
            cv.put(nSUNDAY, sun);

            return db.insert(TABLE_NAME, null, cv);
        }

        /**
         * Returns a cursor over at most one row, since _id is the primary key, and an unknown id
         * gives an empty cursor. The id is a long, so the selection is only digits: id 7 gives
         * _id=7. Weekday columns are not selected, and WORK_NAME comes before WORK_PRIORITY, so
         * their indexes are 5 and 6. The caller must close the cursor.
         */
        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public Cursor getOneRow(long id)
        {
            SQLiteDatabase database = this.getReadableDatabase();
            String where = UID + "=" + id;
            String[] projection = new String[]
            { UID, START_HOUR, START_MINUTE, END_HOUR, END_MINUTE, WORK_NAME,
                    WORK_PRIORITY, };
            return database.query(TABLE_NAME, projection, where, null, null, null, null);
        }

        public void deleteActivity(long id)
        {
            SQLiteDatabase db = this.getWritableDatabase();
            String deleteWhere = UID + "=" + id;
            db.delete(TABLE_NAME, deleteWhere, null);
            // Closes the helper's connection after the delete; the next getWritableDatabase or
            // getReadableDatabase call on this helper opens it again.
            db.close();
        }
    }
    /**
     * Owns the separate REVIEW database file, whose version number is counted apart from the
     * ROUTINE one.
     */
    static class ReviewHelper extends SQLiteOpenHelper
    {
        private static final String DATABASE_NAME="REVIEW";
        private static final String TABLE_NAME="REVIEW_TABLE";
        private static final String UID="_id";
        private static final String RATING_BAR="RATING_BAR";
        private static final String REVIEW="REVIEW";
        private static final String LEARNT="LEARNT";
        private static final String DATE="DATE";
        private static final int DATABASE_VERSION=1;
        private final Context context;
        /**
         * RATING_BAR is declared INTEGER, but SQLite type affinity still keeps a non-whole value
         * such as 3.5 as REAL, so readRating can read it back as a double.
         */
        private static final String CREATE_TABLE="CREATE TABLE " + TABLE_NAME
                + " (" + UID
                + " INTEGER PRIMARY KEY AUTOINCREMENT, " + RATING_BAR
                + " INTEGER, " +REVIEW + " TEXT NOT NULL, "+
                LEARNT + " TEXT NOT NULL, "+ DATE+ " INTEGER);";


        private static final String DELETE_TABLE = "DROP TABLE IF EXISTS "
                + TABLE_NAME;

        public ReviewHelper(Context Rcontext)
        {
            super(Rcontext, DATABASE_NAME, null, DATABASE_VERSION);
            context = Rcontext;
        }
        public  static String getUid()
        {
            return   UID;
        }

        public static String getTableName()
        {
            return TABLE_NAME;
        }
        public static String getReview()
        {
            return REVIEW;
        }
        public static String getLearnt()
        {
            return LEARNT;
        }
        public static String getDate()
        {
            return DATE;
        }
        public void onCreate(SQLiteDatabase db)
        {
            // A failing CREATE TABLE is logged here rather than thrown out of the database open.
            try
            {
                db.execSQL(CREATE_TABLE);
            } catch (Exception e)
            {
                Log.w("check", "" + e);
            }
        }

        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
        {
            db.execSQL(DELETE_TABLE);
            onCreate(db);
        }

        /**
         * Inserts one review and returns its row id, or -1 if SQLite rejects it; a null review or
         * learnt breaks their NOT NULL rule. The date goes in as the string given, although the
         * column is declared INTEGER.
         */
        public long review(double rating,String review,String learnt,String date)
        {
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put(REVIEW, review);
            cv.put(LEARNT, learnt);
            cv.put(RATING_BAR, rating);
            cv.put(DATE, date);
            return  db.insert(TABLE_NAME, null, cv);
        }

        /**
         * Averages the rating over every review row by summing in one pass and dividing by the row
         * count: ratings 4.0, 3.0 and 5.0 give 12.0/3 = 4.0. With no rows the loop never runs, i
         * stays 0, and the double division 0.0/0 gives NaN.
         */
        public double  readRating()
        {
            SQLiteDatabase database = this.getReadableDatabase();
            int i=0;
            double sum=0.0;
            double rating;
            String[] columns = new String[]{RATING_BAR,REVIEW,LEARNT};
           Cursor cursor= database.query(TABLE_NAME, columns, null,null, null, null, null);
            if (cursor.moveToFirst())
            {
                // Index 0 is RATING_BAR, the first column in the projection; this value only feeds
                // the log line.
                String result=""+cursor.getDouble(0);
                Log.w("result",result);
                // every row, including the first, counts towards the average
                do
                {
                    ++i;
                    // Ratings are stored as doubles, so half stars count: 4.0 and 3.5 average to 3.75.
                    rating = cursor.getDouble(cursor.getColumnIndex(RATING_BAR));
                    Log.w("check", "while");
                    sum=sum+rating;
                } while (cursor.moveToNext());
            }
            cursor.close();
            return sum/i;
        }
        /**
         * Removes the review with that _id; an id with no matching row deletes nothing. Unlike
         * deleteActivity, it leaves the connection open.
         */
        public void deletereview(long id)
        {
            SQLiteDatabase db = this.getWritableDatabase();
            String where = UID + "=" + id;
            db.delete(TABLE_NAME, where, null);
        }
    }
}
