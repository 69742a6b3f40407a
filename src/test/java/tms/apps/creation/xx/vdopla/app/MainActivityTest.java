/*
 * Checks the launcher end to end. A saved layout value reaches AppConfig when the application
 * starts. The tab bar shows three labelled tabs with SortCategoriesFragment in the container, and
 * SetupService is started. The third tab swaps in SearchFragment, and the menu item opens
 * SettingsActivity.
 */
package tms.apps.creation.xx.vdopla.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tms.apps.creation.xx.vdopla.AppConfig;
import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.Videos;
import tms.apps.creation.xx.vdopla.search.SearchFragment;
import tms.apps.creation.xx.vdopla.search.SortCategoriesFragment;
import tms.apps.creation.xx.vdopla.service.SetupService;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherShowsTheTabsStartsSetupAndLoadsSavedSettings() {
        Application app = RuntimeEnvironment.getApplication();
        // commit rather than apply, so the value is stored before onCreate reads it. The value is
        // the string form that the layout list preference stores.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("layout", "2").commit();
        // Called again by hand so the application reloads its settings after the value is stored.
        app.onCreate();
        assertEquals(2, AppConfig.layoutType);

        // Created before the activity so its background loading runs on the paused executor.
        Videos videos = new Videos();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        videos.settle();
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getChildCount());
        assertEquals("Videos", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("Folders", ((TextView) tabs.getChildAt(1)).getText().toString());
        assertEquals("Search", ((TextView) tabs.getChildAt(2)).getText().toString());
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SortCategoriesFragment);
        // getNextStartedService returns the earliest recorded start, the one from
        // MainActivity.onCreate.
        assertEquals(SetupService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        // Clicking the third tab's view goes through the tab layout's listener to showTab(2).
        tabs.getChildAt(2).performClick();
        videos.settle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof SearchFragment);

        // Index 0 is the single settings item that MainActivity adds.
        shadowOf(activity).clickMenuItem(0);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
