/*
 * Test helper. It registers a MediaProvider under the media authority, sends AsyncTask work to a
 * paused executor and inserts video rows. settle alternates between idling the main looper and
 * draining that executor, so work queued by either side runs. Construct it before the activity
 * starts, so the override covers the tasks that activity starts.
 */
package tms.apps.creation.xx.vdopla;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * The host's part for the start and the tests: the media-store stand-in with the videos it is
 * given, and the loaders' background work run to its end.
 */
public class Videos {

    /**
     * Queued tasks run only when runAll is called, which keeps background work under the test's
     * control.
     */
    private final PausedExecutorService executor = new PausedExecutorService();

    public Videos() {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // From here on, AsyncTask work queues on executor instead of running on threads of its
        // own.
        ShadowPausedAsyncTask.overrideExecutor(executor);
    }

    public void add(String path, String title, String bucket, int duration, long dateAdded, long size) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.TITLE, title);
        // The bucket id comes from the folder name's hashCode, so folders with the same name share
        // one id; every folder called videos gets the same bucket.
        values.put(MediaStore.Video.Media.BUCKET_ID, String.valueOf(bucket.hashCode()));
        values.put(MediaStore.Video.Media.BUCKET_DISPLAY_NAME, bucket);
        values.put(MediaStore.Video.Media.DURATION, duration);
        values.put(MediaStore.Video.Media.DATE_ADDED, dateAdded);
        values.put(MediaStore.Video.Media.SIZE, size);
        // Inserts into the external video table of the provider registered in the constructor.
        RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** How many rows the provider behind the Uri holds. */
    public static int rows(Uri uri) {
        // A null projection returns all columns; the cursor is closed once the rows are counted.
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** Runs the loaders and the main looper until no background work is left. */
    public void settle() {
        // Each round idles the looper for 100 ms of fake time, then runs every queued task. It
        // stops after a round in which runAll ran nothing: one queued load runs in round 1, its
        // result is delivered in round 2 with 0 tasks, and the loop ends.
        do {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        } while (executor.runAll() > 0);
    }
}
