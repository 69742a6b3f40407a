/*
 * Robolectric tests of MainActivity's video lists: the videos tab's sort spinner, the folders
 * tab's folder spinner, the choice between grid and list, the row views, and the loader left
 * behind when the activity is recreated. Each test adds three videos and sets up the activity with
 * start, then reads the top fragment's list in mainLayout through shownList and titles, which
 * SearchTest also uses. Calling start a second time in one test builds a new activity, and that is
 * how a choice is checked to survive a restart.
 */
package tms.apps.creation.xx.vdopla.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import tms.apps.creation.xx.vdopla.AppConfig;
import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.Videos;
import tms.apps.creation.xx.vdopla.app.MainActivity;
import tms.apps.creation.xx.vdopla.service.SetupService;
import tms.apps.creation.xx.vdopla.util.ThumbnailCache;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {

    private Videos videos;

    @Before
    public void addVideos() {
        videos = new Videos();
        // Durations are in milliseconds. 65_000 is 1 min 5 s, shown as "01:05". 3_725_400 is 3725
        // s once the 0.4 s is dropped, which is 1 h 2 min 5 s, shown as "01:02:05".
        videos.add("/videos/Holiday/a_movie.mp4", "a_movie", "Holiday", 65_000, 300, 100);
        videos.add("/videos/Holiday/b_clip.mp4", "b_clip", "Holiday", 3_725_400, 100, 300);
        videos.add("/videos/Clips/c_show.mp4", "c_show", "Clips", 1_000, 200, 200);
    }

    private MainActivity start() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        videos.settle();
        return activity;
    }

    /** The list of the fragment added last to mainLayout, the one on top. */
    static AbsListView shownList(MainActivity activity, int frame) {
        // Any container id works here; SearchTest passes searchResultLayout. The fragment in that
        // container must keep its list under R.id.grid, whether the list is a GridView or a
        // ListView.
        Fragment top = activity.getSupportFragmentManager().findFragmentById(frame);
        return (AbsListView) top.getView().findViewById(R.id.grid);
    }

    static List<String> titles(AbsListView list) {
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // getItemAtPosition returns the adapter's cursor moved to row i, so all getCount rows
            // are read, not only those that have a child view.
            Cursor row = (Cursor) list.getItemAtPosition(i);
            titles.add(row.getString(row.getColumnIndex(MediaStore.Video.Media.TITLE)));
        }
        return titles;
    }

    @Test
    public void videosTabSortsByTheChosenOrderAndKeepsItAfterARestart() {
        MainActivity activity = start();
        assertEquals(Arrays.asList("a_movie", "b_clip", "c_show"), titles(shownList(activity, R.id.mainLayout)));

        ((Spinner) activity.findViewById(R.id.spinner)).setSelection(2);
        videos.settle();
        assertEquals(Arrays.asList("a_movie", "c_show", "b_clip"), titles(shownList(activity, R.id.mainLayout)));

        MainActivity restarted = start();
        assertEquals(2, ((Spinner) restarted.findViewById(R.id.spinner)).getSelectedItemPosition());
        assertEquals(Arrays.asList("a_movie", "c_show", "b_clip"), titles(shownList(restarted, R.id.mainLayout)));
    }

    @Test
    public void aRecreatedListDestroysItsOldLoader() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        videos.settle();
        // videoTag minus one is taken as the id of the loader behind the list now shown. After
        // recreation, the loader manager must no longer hold that id, while the new list still
        // counts all three rows.
        int shownLoader = VideoListFragment.videoTag - 1;
        controller.recreate();
        videos.settle();
        assertNull(controller.get().getLoaderManager().getLoader(shownLoader));
        assertEquals(3, shownList(controller.get(), R.id.mainLayout).getCount());
    }

    @Test
    public void foldersTabOffersAllAndEachFolderAndListsTheChosenOne() {
        MainActivity activity = start();
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(1).performClick();
        videos.settle();

        Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
        assertEquals(3, spinner.getCount());
        assertEquals("All", spinner.getItemAtPosition(0));
        // The folders may come in either order, so they are compared as a set, and Clips is
        // located by whichever position it has.
        assertEquals(new HashSet<Object>(Arrays.asList("Holiday", "Clips")),
                new HashSet<Object>(Arrays.asList(spinner.getItemAtPosition(1), spinner.getItemAtPosition(2))));
        assertEquals(3, shownList(activity, R.id.mainLayout).getCount());

        int clips = "Clips".equals(spinner.getItemAtPosition(1)) ? 1 : 2;
        spinner.setSelection(clips);
        videos.settle();
        assertEquals(Arrays.asList("c_show"), titles(shownList(activity, R.id.mainLayout)));

        // The folders tab is clicked again after the restart; the folder chosen before must still
        // limit the list to c_show.
        MainActivity restarted = start();
        ((ViewGroup) restarted.findViewById(R.id.tabs)).getChildAt(1).performClick();
        videos.settle();
        assertEquals(Arrays.asList("c_show"), titles(shownList(restarted, R.id.mainLayout)));
    }

    @Test
    public void layoutTypePicksAGridOrFallsBackToTheList() {
        // layoutType is a static field set before start. A value of 3 gives a grid of four
        // columns, and a value such as 9 gives a ListView.
        AppConfig.layoutType = 3;
        AbsListView grid = shownList(start(), R.id.mainLayout);
        assertTrue(grid instanceof GridView);
        assertEquals(4, ((GridView) grid).getNumColumns());

        AppConfig.layoutType = 9;
        assertTrue(shownList(start(), R.id.mainLayout) instanceof ListView);
    }

    @Test
    public void rowShowsTitleCoverAndDuration() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only a_movie gets a cover file: an 8 by 8 bitmap written before start, named by
        // coverFileName from its path. b_clip has no cover file, so its row must not get a decoded
        // bitmap.
        SetupService.saveBitmap(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
                new File(context.getDir("covers", 0), ThumbnailCache.coverFileName("/videos/Holiday/a_movie.mp4")));
        AbsListView list = shownList(start(), R.id.mainLayout);
        // Child 0 is a_movie and child 1 is b_clip, the default order seen in the sort test.
        View first = list.getChildAt(0);
        assertEquals("a_movie", ((TextView) first.findViewById(R.id.title)).getText().toString());
        assertEquals("01:05", ((TextView) first.findViewById(R.id.duration)).getText().toString());
        assertEquals("01:02:05", ((TextView) list.getChildAt(1).findViewById(R.id.duration)).getText().toString());

        // Glide decodes the cover on its own threads.
        ImageView cover = (ImageView) first.findViewById(R.id.cover);
        // Polls up to 100 times with 50 ms sleeps, about five seconds in all, calling settle
        // between checks.
        for (int i = 0; i < 100 && !(cover.getDrawable() instanceof GlideBitmapDrawable); i++) {
            Thread.sleep(50);
            videos.settle();
        }
        assertTrue(cover.getDrawable() instanceof GlideBitmapDrawable);
        assertFalse(((ImageView) list.getChildAt(1).findViewById(R.id.cover)).getDrawable() instanceof GlideBitmapDrawable);
    }
}
