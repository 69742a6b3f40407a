/*
 * Robolectric tests of SetupService's work: reloading saved tracks into MyApp, emptying the
 * history table and making video covers. run creates the service and calls onHandleIntent
 * directly, so the work is finished before each assertion. Where a test checks what a second pass
 * leaves alone, run is called twice.
 */
package tms.apps.creation.xx.vdopla.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import java.io.File;

import tms.apps.creation.xx.vdopla.Model.Track;
import tms.apps.creation.xx.vdopla.Videos;
import tms.apps.creation.xx.vdopla.app.MyApp;
import tms.apps.creation.xx.vdopla.db.MyProvider;
import tms.apps.creation.xx.vdopla.db.TrackStore;
import tms.apps.creation.xx.vdopla.util.ThumbnailCache;

@RunWith(RobolectricTestRunner.class)
public class SetupServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final Videos videos = new Videos();

    private static void run() {
        // onHandleIntent runs on the test thread with a null intent, bypassing the queue of a
        // started service.
        Robolectric.buildService(SetupService.class).create().get().onHandleIntent(null);
    }

    @Test
    public void savedTracksAreReloadedIntoMyApp() {
        Track track = new Track();
        track.setId("7");
        track.setSource("studiovideo");
        TrackStore.saveTrack(context, track);
        // Clearing the in-memory tracks leaves the saved copy as the only source from which run
        // can restore the track.
        MyApp.getInstance().clearTracks();

        run();
        assertTrue(MyApp.getInstance().hasTrack(track));
    }

    @Test
    public void historyIsEmptiedOnlyPastOneHundredRows() {
        // Exactly 100 rows are left untouched. The 101st insert makes run clear the whole table,
        // leaving 0 rows rather than 100.
        for (int i = 0; i < 100; i++) {
            ContentValues history = new ContentValues();
            history.put("track_id", String.valueOf(i));
            context.getContentResolver().insert(MyProvider.HISTORY_URI, history);
        }
        run();
        assertEquals(100, Videos.rows(MyProvider.HISTORY_URI));

        ContentValues row = new ContentValues();
        row.put("track_id", "100");
        context.getContentResolver().insert(MyProvider.HISTORY_URI, row);
        run();
        assertEquals(0, Videos.rows(MyProvider.HISTORY_URI));
    }

    @Test
    public void coversAreMadeOnceAndVideosWithoutAFrameAreMarked() {
        videos.add("/videos/framed.mp4", "framed", "videos", 1000, 1, 1);
        // broken gets no metadata and no frame, so no cover can be made for it.
        videos.add("/videos/broken.mp4", "broken", "videos", 1000, 2, 1);
        Bitmap frame = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        // ThumbnailUtils reads the size and duration, then takes the frame at half the duration.
        ShadowMediaMetadataRetriever.addMetadata("/videos/framed.mp4", MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "96");
        ShadowMediaMetadataRetriever.addMetadata("/videos/framed.mp4", MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "96");
        ShadowMediaMetadataRetriever.addMetadata("/videos/framed.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "1000");
        // Frame times are in microseconds: 500_000 is 500 ms, half of the 1000 ms duration.
        ShadowMediaMetadataRetriever.addFrame("/videos/framed.mp4", 500_000, frame);

        run();
        ThumbnailCache cache = MyApp.getInstance().getHelper();
        File cover = cache.coverFile(ThumbnailCache.coverFileName("/videos/framed.mp4"));
        assertTrue(cover.exists());
        // The cache map holds the name of the video that has no frame, and not the name of the
        // video whose cover file was written.
        assertFalse(cache.getCache().containsKey(ThumbnailCache.coverFileName("/videos/framed.mp4")));
        assertTrue(cache.getCache().containsKey(ThumbnailCache.coverFileName("/videos/broken.mp4")));

        // Setting the file time to 1000 ms and running again shows that an existing cover is not
        // written a second time.
        cover.setLastModified(1000);
        run();
        assertEquals(1000, cover.lastModified());
    }
}
