/*
 * Tests SettingsActivity through its preference fragment. The layout preference updates AppConfig
 * and its summary at once, and leaving the screen restarts MainActivity. Turning off the app's
 * player makes taps open files outside the app. Share and rate build intents to the app's store
 * page.
 */
package tms.apps.creation.xx.vdopla.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tms.apps.creation.xx.vdopla.AppConfig;
import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.Videos;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /**
     * JUnit makes a new instance for each test, so every test gets a fresh activity that setup has
     * run to resumed.
     */
    private final ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();

    private Preference preference(String key) {
        // The preference fragment sits in the platform content frame and is found through the
        // platform fragment manager, not the support one.
        PreferenceFragment fragment = (PreferenceFragment) controller.get().getFragmentManager().findFragmentById(android.R.id.content);
        return fragment.findPreference(key);
    }

    @Test
    public void layoutTakesEffectAtOnceAndLeavingRestartsTheLauncher() {
        ListPreference layout = (ListPreference) preference("layout");
        assertEquals("List", layout.getSummary());
        // Calls the listener directly, as a user's choice would. The new value is a string, and
        // the summary changes from List to Grid of 3 at once.
        layout.getOnPreferenceChangeListener().onPreferenceChange(layout, "2");
        assertEquals(2, AppConfig.layoutType);
        assertEquals("Grid of 3", layout.getSummary());

        // recreate alone starts nothing, so the launcher restart is tied to finishing, not to
        // every destroy.
        controller.recreate();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        // The action bar's home item finishes the activity.
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // The launcher restart appears only after the finishing activity has been stopped and
        // destroyed.
        Intent restart = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void turningOffTheAppsPlayerOpensTheNextTapOutside() {
        Preference ownPlayer = preference("main_video_viewer");
        // false means taps in the list no longer open VideoViewActivity.
        ownPlayer.getOnPreferenceChangeListener().onPreferenceChange(ownPlayer, false);
        Videos videos = new Videos();
        // No file exists at this path, so opening it outside the app must fail.
        videos.add("/videos/missing.mp4", "missing", "videos", 1000, 1, 1);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        videos.settle();
        AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        // No activity starts; a toast reports the missing file instead.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("File not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareAndRateLinkToTheStore() {
        // Both the share text and the rate intent carry this same store address for the package.
        String link = "https://market.android.com/details?id=tms.apps.creation.xx.vdopla";
        Preference share = preference("share_app");
        share.getOnPreferenceClickListener().onPreferenceClick(share);
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));

        Preference rate = preference("rate_app");
        rate.getOnPreferenceClickListener().onPreferenceClick(rate);
        // Rating opens the same address with ACTION_VIEW.
        Intent view = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());
    }
}
