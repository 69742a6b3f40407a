/*
 * Settings screen that shows the preferences from R.xml.settings in a fragment and copies changes
 * to its five settings straight into AppConfig, so the running app sees them at once. Changes to
 * layout, portrait mode and sleep mode also set the static changed flag. When the activity is
 * destroyed for good, not merely rotated, onDestroy restarts the app so values MyApp reads only at
 * startup take effect. Share and rate entries launch other apps with a store link built from the
 * package name. When FeatureFlags.enabled is true, an interstitial ad is requested and shown as
 * soon as it loads.
 */
package tms.apps.creation.xx.vdopla.app;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import tms.apps.creation.xx.vdopla.AppConfig;
import tms.apps.creation.xx.vdopla.FeatureFlags;
import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.util.AppUtils;

public class SettingsActivity extends PreferenceActivity {

    /**
     * Static so the fragment's listeners can set it and the activity's onDestroy can read it;
     * nothing in this class resets it, so once set it stays true for the process.
     */
    private static boolean changed = false;

    public static class SettingsFragment extends PreferenceFragment {

        private InterstitialAd interstitialAd;

        private void loadAdRequest() {

            String deviceId = "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID";

            AdRequest adRequest = new AdRequest.Builder().addTestDevice(deviceId).build();
            interstitialAd.loadAd(adRequest);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {

            super.onCreate(savedInstanceState);
            // Must run before the findPreference calls below, which return entries inflated from
            // this resource.
            addPreferencesFromResource(R.xml.settings);

            interstitialAd = new InterstitialAd(getActivity());
            if(FeatureFlags.enabled){
                interstitialAd.setAdUnitId(getString(R.string.admob_interstitial));
                loadAdRequest();
                // onAdLoaded shows the ad right away, so the interstitial appears once loading
                // completes while the user is on this screen.
                interstitialAd.setAdListener(new AdListener() {

                    @Override
                    public void onAdClosed() {
                    }

                    @Override
                    public void onAdLoaded() {
                        interstitialAd.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int error) {
                    }

                });
                loadAdRequest();
            }

            final String[] layoutEntries = getResources().getStringArray(R.array.entries_layout);
            final ListPreference layoutPreference = (ListPreference) findPreference("layout");
            // The stored value is an index string that picks the matching label from
            // entries_layout, so the values must stay in step with that array's order. For
            // example, "1" gives layoutEntries[1].
            Integer index = Integer.valueOf(layoutPreference.getValue());
            layoutPreference.setSummary(layoutEntries[index]);

            layoutPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // Parsed the same way MyApp.init parses the stored layout string. changed is
                    // set even when the same option is picked again, because the new value is not
                    // compared with the old one. Returning true lets the preference save it.
                    int newLayoutValue = Integer.valueOf(newValue.toString());
                    changed = true;
                    AppConfig.layoutType = newLayoutValue;
                    layoutPreference.setSummary(layoutEntries[newLayoutValue]);
                    return true;
                }
            });
            final CheckBoxPreference sleepMode = (CheckBoxPreference) findPreference("sleep_mode_off");
            sleepMode.setOnPreferenceChangeListener(new SleepModeListener());

            final CheckBoxPreference switchToNextVideo = (CheckBoxPreference) findPreference("switch_to_next_video");
            switchToNextVideo.setOnPreferenceChangeListener(new SwitchToNextListener());

            final CheckBoxPreference portraitModeOff = (CheckBoxPreference) findPreference("portrait_mode_off");
            portraitModeOff.setOnPreferenceChangeListener(new PortraitModeListener());

            final CheckBoxPreference mainVideoViewer = (CheckBoxPreference) findPreference("main_video_viewer");
            mainVideoViewer.setOnPreferenceChangeListener(new MainVideoListener());

            // The span runs from 0 to the full length, so all of the summary text is drawn in
            // white.
            SpannableString spannableString = new SpannableString(getString(R.string.settings_video_viewer_summary));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.WHITE);
            spannableString.setSpan(foregroundColorSpan, 0, spannableString.length(), 0);
            mainVideoViewer.setSummary(spannableString);

            findPreference("share_app").setOnPreferenceClickListener(new ShareAppListener());
            findPreference("rate_app").setOnPreferenceClickListener(new RateAppListener());

        }

        class RateAppListener implements Preference.OnPreferenceClickListener {

            @Override
            public boolean onPreferenceClick(Preference preference) {

                final String appPackage = getActivity().getPackageName();
                // ShareAppListener builds the same store link; both use the running package name.
                String url = "https://market.android.com/details?id=" + appPackage;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // Returning false reports the click as not handled; the intent has already been
                // started.
                return false;
            }

        }

        class ShareAppListener implements Preference.OnPreferenceClickListener {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                // A text/plain send intent wrapped in a chooser lets the user pick any app that
                // accepts shared text.
                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");

                final String appPackage = getActivity().getPackageName();
                final String text = "https://market.android.com/details?id=" + appPackage;
                sendIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.settings_share_app_summary));
                sendIntent.putExtra(Intent.EXTRA_TEXT, text);

                startActivity(Intent.createChooser(sendIntent, getString(R.string.settings_share_app)));
                return false;
            }

        }

        class MainVideoListener implements Preference.OnPreferenceChangeListener {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // newValue is the Boolean the CheckBoxPreference is about to save. This setting
                // does not set changed, so toggling it alone never triggers a restart.
                AppConfig.mainVideoViewer = (boolean) newValue;
                return true;
            }
        }

        class PortraitModeListener implements Preference.OnPreferenceChangeListener {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean value = (boolean)newValue;
                // A restart is flagged only when the value differs from the current one.
                if (AppConfig.portraitModeOff != value){
                    changed =true;
                }

                AppConfig.portraitModeOff = value;
                return true;
            }
        }

        class SwitchToNextListener implements Preference.OnPreferenceChangeListener {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // Like MainVideoListener, this updates AppConfig only and never flags a restart.
                AppConfig.switchToNextVideo = (boolean) newValue;
                return true;
            }
        }

        class SleepModeListener implements Preference.OnPreferenceChangeListener {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                boolean value = (boolean)newValue;
                // Same rule as PortraitModeListener: only a real change flags a restart.
                if (AppConfig.sleepModeOff != value) changed = true;

                AppConfig.sleepModeOff = value;
                return true;
            }
        }
    }

    @SuppressLint("ResourceType")
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Styling is done before super.onCreate; getActionBar may return null, hence the check.
        ActionBar actionBar = getActionBar();
        if (actionBar!=null){
            try {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setDisplayShowTitleEnabled(true);

                // Looks up the framework's own action bar title id by name. If the view is not
                // found, findViewById returns null and the exception from setTextColor is
                // swallowed by the catch below, leaving the title unstyled.
                int actionBarTitle = getResources().getIdentifier("action_bar_title", "id", "android");
                // A work around to get the textView object
                TextView alertTitle = (TextView) findViewById(actionBarTitle);
                actionBar.setBackgroundDrawable(new ColorDrawable(15921906));


                alertTitle.setTextColor(Color.BLACK);
            }catch(Exception e){
            }
        }
        super.onCreate(savedInstanceState);

        // Replaces the window's content with a fresh SettingsFragment each time the activity is
        // created.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Restarting lets settings that MyApp.init reads only at startup take effect. A rotation
        // destroys the screen too, but the user is still in settings.
        if (changed && !isChangingConfigurations()){
            AppUtils.restartApp(this);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retVal = true;
        switch (item.getItemId()) {
            // The Up arrow only finishes, so leaving this way also runs onDestroy and its restart
            // check.
            case android.R.id.home:
                finish();
                break;
            default:
                // Other items go to the default handling, and its result is returned.
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }

}
