/*
 * Records one opened video: a tracks row the first time its id is seen, a history row every time,
 * and a copy handed to MyApp's list.
 */
package tms.apps.creation.xx.vdopla.db;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import tms.apps.creation.xx.vdopla.Model.Track;
import tms.apps.creation.xx.vdopla.app.MyApp;

public class TrackStore {

    /**
     * Saves the track once in the tracks table, adds a history row for it and hands it to MyApp.
     */
    public static void saveTrack(Context context, Track track) {
        ContentResolver resolver = context.getContentResolver();
        // One ContentValues serves both inserts. At first it holds only the two columns the tracks
        // table has; the history columns are added after that insert.
        ContentValues values = new ContentValues();
        values.put("track_id", track.getId());
        values.put("type", track.getSource());
        // A repeated id is dropped by the table's conflict rule, so only the first save adds a
        // tracks row.
        resolver.insert(MyProvider.TRACKS_URI, values);

        // track_id and type stay in the map, so the history row carries them too.
        values.put("title", track.getTitle());
        values.put("path", track.getPath());
        values.put("bucket_id", track.getBucketId());
        values.put("bucket_name", track.getBucketName());
        values.put("duration", track.getDuration());
        values.put("date_added", track.getDateAdded());
        values.put("label", track.getLabel());
        resolver.insert(MyProvider.HISTORY_URI, values);

        // Runs on the calling thread, after both inserts have returned.
        MyApp.getInstance().addTrack(track);
    }
}
