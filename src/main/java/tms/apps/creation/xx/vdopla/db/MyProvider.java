/*
 * Content provider over one SQLite file with two tables, tracks and history. Query, insert and
 * delete all take the table name from the last path segment of the Uri, so TRACKS_URI and
 * HISTORY_URI reach their tables with no further matching. update changes nothing and reports 0
 * rows, and getType returns null.
 */
package tms.apps.creation.xx.vdopla.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The saved tracks and the history of opened videos, a table each; the last segment of a Uri names
 * its table.
 */
public class MyProvider extends ContentProvider {

    private static final String AUTHORITY = "tms.apps.creation.xx.vdopla.provider";
    public static final Uri TRACKS_URI = Uri.parse("content://" + AUTHORITY + "/tracks");
    public static final Uri HISTORY_URI = Uri.parse("content://" + AUTHORITY + "/history");

    /**
     * Created in onCreate. The database file is opened only when the first query, insert or delete
     * asks for it.
     */
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        // Version 1 with an empty onUpgrade, so raising this number would leave the existing
        // tables as they are.
        helper = new SQLiteOpenHelper(getContext(), "tracks.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // A second save of the same track_id is ignored, so the first one stays.
                db.execSQL("CREATE TABLE tracks (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT UNIQUE ON CONFLICT IGNORE, type TEXT)");
                // history has no unique column, so every insert adds a row; two opens of the same
                // track give two rows.
                db.execSQL("CREATE TABLE history (_id INTEGER PRIMARY KEY AUTOINCREMENT, track_id TEXT, type TEXT, title TEXT, path TEXT,"
                        + " bucket_id TEXT, bucket_name TEXT, duration TEXT, date_added TEXT, label TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The path segment is used as the table name as it stands. Group-by and having are always
        // null.
        return helper.getReadableDatabase().query(uri.getLastPathSegment(), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLiteDatabase.insert returns -1 when no row is added, and that includes a tracks row
        // dropped by the ignore rule. The returned Uri then ends in -1.
        return ContentUris.withAppendedId(uri, helper.getWritableDatabase().insert(uri.getLastPathSegment(), null, values));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Returns the number of rows deleted. A null selection deletes every row of the table.
        return helper.getWritableDatabase().delete(uri.getLastPathSegment(), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
