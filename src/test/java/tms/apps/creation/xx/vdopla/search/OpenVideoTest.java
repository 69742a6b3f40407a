/*
 * Tests what a tap in the Videos list does. Three videos are inserted before each test, and only
 * b_clip has a real file. Under the default title-ascending sort, positions 0, 1 and 2 are
 * a_missing, b_clip and c_show. With the app's player on, a tap sends the whole list and the
 * position to VideoViewActivity, which plays forward and then finishes. With the player off, the
 * file opens in an outside viewer and the track is saved; a missing file or no viewer gives a
 * toast.
 */
package tms.apps.creation.xx.vdopla.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;

import tms.apps.creation.xx.vdopla.AppConfig;
import tms.apps.creation.xx.vdopla.Model.Track;
import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.Videos;
import tms.apps.creation.xx.vdopla.app.MainActivity;
import tms.apps.creation.xx.vdopla.app.MyApp;
import tms.apps.creation.xx.vdopla.data.Video;
import tms.apps.creation.xx.vdopla.db.MyProvider;
import tms.apps.creation.xx.vdopla.player_video.VideoViewActivity;

@RunWith(RobolectricTestRunner.class)
public class OpenVideoTest {

    private Context context = RuntimeEnvironment.getApplication();
    /**
     * A real file in the app's files folder, so the existence check passes for this path only.
     */
    private File existing = new File(context.getFilesDir(), "b_clip.mp4");
    private Videos videos;

    @Before
    public void addVideos() throws Exception {
        // createNewFile leaves an existing file alone, so setup still works if the file is already
        // there.
        existing.createNewFile();
        // Created in @Before, ahead of any activity, so the list's loading runs on the paused
        // executor.
        videos = new Videos();
        // The arguments after the bucket are duration in ms, date_added and size; the small
        // distinct values keep the rows easy to tell apart.
        videos.add("/videos/a_missing.mp4", "a_missing", "videos", 1000, 1, 1);
        videos.add(existing.getPath(), "b_clip", "files", 2000, 2, 2);
        videos.add("/videos/c_show.mp4", "c_show", "videos", 3000, 3, 3);
    }

    private MainActivity tap(int position) {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        videos.settle();
        // Finds the list shown inside mainLayout through VideoListsTest's helper.
        AbsListView list = VideoListsTest.shownList(activity, R.id.mainLayout);
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        return activity;
    }

    private static VideoView playerOf(Intent intent) {
        // Builds a player activity straight from the captured intent, runs it to resumed and
        // returns its video view.
        return (VideoView) Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get().findViewById(R.id.videoView);
    }

    @Test
    public void tapPlaysTheWholeListFromTheTappedVideoInTheAppsPlayer() {
        // Tapping position 1 opens b_clip.
        Intent intent = shadowOf(tap(1)).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, ((ArrayList<?>) intent.getSerializableExtra("EXTRA_VIDEOS")).size());
        // The whole list of three goes along, not just the tapped video, together with its
        // position 1.
        assertEquals(1, intent.getIntExtra("EXTRA_POSITION", -1));

        VideoView view = playerOf(intent);
        ShadowVideoView player = shadowOf(view);
        VideoViewActivity activity = (VideoViewActivity) view.getContext();
        assertEquals(existing.getPath(), player.getVideoPath());
        assertEquals("b_clip", activity.getTitle().toString());
        // null is passed for the MediaPlayer; the completion listener only checks position and
        // AppConfig.
        player.getOnCompletionListener().onCompletion(null);
        // Completion moves from index 1 to index 2, the c_show path.
        assertEquals("/videos/c_show.mp4", player.getVideoPath());
        assertFalse(activity.isFinishing());
        player.getOnCompletionListener().onCompletion(null);
        // At index 2 of three, 3 < 3 fails, so the player finishes.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void playerFollowsItsSettings() {
        AppConfig.switchToNextVideo = false;
        AppConfig.sleepModeOff = true;
        AppConfig.portraitModeOff = true;
        Video first = new Video();
        first.setPath("/videos/a_missing.mp4");
        ArrayList<Video> list = new ArrayList<Video>();
        list.add(first);
        // A second entry exists so that only the switch being off, not the end of the list, can
        // make the player finish.
        list.add(new Video());
        VideoView view = playerOf(new Intent().putExtra("EXTRA_VIDEOS", list).putExtra("EXTRA_POSITION", 0));
        VideoViewActivity activity = (VideoViewActivity) view.getContext();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
        // Finishes at index 0 although index 1 exists, because switchToNextVideo is false.
        shadowOf(view).getOnCompletionListener().onCompletion(null);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutTheAppsPlayerATapSavesTheTrackAndOpensTheFileOutside() throws Exception {
        // Turns off the app's player, so a tap goes to an outside viewer.
        AppConfig.mainVideoViewer = false;
        MainActivity activity = tap(1);
        assertNull(shadowOf(activity).getNextStartedActivity());
        // No activity handles ACTION_VIEW for video files yet, so a toast appears instead of a
        // start.
        assertEquals("No app can open this file", ShadowToast.getTextOfLatestToast());

        ComponentName viewer = new ComponentName("some.player", "some.player.Play");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("file");
        filter.addDataType("video/*");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(viewer, filter);
        activity = tap(1);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The data is the file Uri of the tapped path.
        assertEquals(Uri.fromFile(existing), view.getData());

        // The track is saved on a thread of its own, once in tracks and in history for each tap.
        for (int i = 0; i < 100 && Videos.rows(MyProvider.HISTORY_URI) < 2; i++) {
            // Waits at most 100 times 50 ms, about five seconds, before the asserts run.
            Thread.sleep(50);
        }
        // Two taps on b_clip give two history rows but one tracks row, since the repeated track_id
        // is ignored.
        assertEquals(2, Videos.rows(MyProvider.HISTORY_URI));
        assertEquals(1, Videos.rows(MyProvider.TRACKS_URI));
        Cursor saved = context.getContentResolver().query(MyProvider.TRACKS_URI, null, null, null, null);
        saved.moveToFirst();
        Track track = new Track();
        // Only the id is set on this track; it is read back from the saved tracks row.
        track.setId(saved.getString(saved.getColumnIndex("track_id")));
        assertTrue(MyApp.getInstance().hasTrack(track));

        // Position 0 is a_missing, which has no file, so nothing starts.
        activity = tap(0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
    }
}
