/*
 * Builds an AsyncTaskLoader that, off the calling thread, queries the MediaStore for every
 * external video row and returns the distinct bucket display names those videos belong to. Names
 * go into a HashSet, so many videos in one folder yield a single entry.
 */
package tms.apps.creation.xx.vdopla.media;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.content.Loader;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.HashSet;

public class VideoBucketLoader {

    // create new loader to load list of video buckets
    public static Loader<HashSet<String>> createLoader(final Context context){
        // The anonymous loader captures context for the resolver query, and the query runs only
        // inside loadInBackground on the loader's worker thread.
        return new AsyncTaskLoader<HashSet<String>>(context) {

            @Override
            public HashSet<String> loadInBackground() {
                return queryBucketNames();
            }

            // Read all buckets that contain videos in phone
            public HashSet<String> queryBucketNames()
            {
                HashSet<String> buckets = new HashSet<String>();
                String[] projection = {
                        MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.Media.DATA
                };

                // get list of video objects from the system
                Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        projection, null, null, null);

                // moveToFirst is false for an empty result, so no videos gives an empty set rather
                // than an error.
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        // A HashSet drops duplicates, so ten videos in one bucket add one name; a
                        // null bucket name is kept as a single null entry.
                        buckets.add(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME)));
                    } while (cursor.moveToNext());
                }
                // The cursor is closed whether or not rows were read; a null cursor leaves the set
                // empty.
                if (cursor != null) cursor.close();
                return buckets;
            }
        };
    }
}
