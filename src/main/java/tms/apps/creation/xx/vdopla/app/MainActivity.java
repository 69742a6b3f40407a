/*
 * Launcher activity. On creation it starts SetupService, builds a three-entry tab bar and shows
 * the first tab. Each tab choice creates a fresh fragment and replaces the one in the container,
 * so a tab keeps no state across switches. The options menu holds a single item that opens
 * SettingsActivity.
 */
package tms.apps.creation.xx.vdopla.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.entity.TabEntity;
import tms.apps.creation.xx.vdopla.search.CategoriesFragment;
import tms.apps.creation.xx.vdopla.search.SearchFragment;
import tms.apps.creation.xx.vdopla.search.SortCategoriesFragment;
import tms.apps.creation.xx.vdopla.service.SetupService;

/**
 * The launcher: a tab bar for the Videos, Folders and Search tabs over the frame that shows the
 * chosen one.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Called on every onCreate, including when the activity is recreated after a configuration
        // change.
        startService(new Intent(this, SetupService.class));

        ArrayList<CustomTabEntity> tabs = new ArrayList<CustomTabEntity>();
        tabs.add(new TabEntity(getString(R.string.tab_videos), R.drawable.tab_selected, R.drawable.tab_unselected));
        tabs.add(new TabEntity(getString(R.string.tab_folders), R.drawable.tab_selected, R.drawable.tab_unselected));
        tabs.add(new TabEntity(getString(R.string.tab_search), R.drawable.tab_selected, R.drawable.tab_unselected));
        CommonTabLayout tabLayout = (CommonTabLayout) findViewById(R.id.tabs);
        tabLayout.setTabData(tabs);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                showTab(position);
            }
        });
        showTab(0);
    }

    /**
     * Maps tab positions to fragments: 0 gives SortCategoriesFragment, 1 gives CategoriesFragment,
     * and any other value gives SearchFragment.
     */
    private void showTab(int position) {
        Fragment fragment;
        if (position == 0) {
            fragment = new SortCategoriesFragment();
        } else if (position == 1) {
            fragment = new CategoriesFragment();
        } else {
            fragment = new SearchFragment();
        }
        // replace removes whatever fragment the container held, so only one tab fragment is
        // attached at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.settings);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No id check is needed: the single item added above has id Menu.NONE (0), so any selected
        // item opens SettingsActivity.
        startActivity(new Intent(this, SettingsActivity.class));
        return true;
    }
}
