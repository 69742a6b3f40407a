/*
 * Builds the Videos tab. It inflates the layout, sets up an interstitial ad when the flag is on,
 * and fills a sort spinner from R.array.entries_sort. Choosing an entry shows a
 * SortedVideosFragment for that sort and saves the position. On creation the saved position is
 * read back and selected, which fires the same listener and shows the list. showInContainer adds
 * fragments to mainLayout without removing the ones already there.
 */
package tms.apps.creation.xx.vdopla.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;

import tms.apps.creation.xx.vdopla.FeatureFlags;
import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.adapter.SpinnerTextAdapter;
import tms.apps.creation.xx.vdopla.util.AppUtils;

/**
 * Screen with a sort spinner. Each selection shows a SortedVideosFragment for that position and
 * stores the position for next time.
 */
public class SortCategoriesFragment extends BaseFragment {

    private Spinner sortSpinner;
    private ArrayAdapter<String> sortAdapter;
    private ImageView previewImage;

    /**
     * A new interstitial object is made on every view creation, whether or not ads are on.
     */
    private com.google.android.gms.ads.InterstitialAd adsInterstitial;

    /**
     * Fixed for every run, because String.hashCode depends only on the string's characters.
     */
    private static final int mainCategoriesTag = "MainCategories".hashCode();

    /**
     * Builds a request that lists one test device and starts loading it into the interstitial.
     * What happens once the ad loads depends on the listener in place at that time.
     */
    private void requestAd() {
        String deviceId = "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID";
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(deviceId)
                .build();
        adsInterstitial.loadAd(adRequest);

    }


    @Override
    protected void showInContainer(Fragment fragment) {

        // A null fragment is skipped and nothing is committed.
        if (fragment != null) {
            // add leaves any fragment already in mainLayout in place and puts the new one on top.
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.mainLayout, fragment)
                    .commit();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View v = inflater.inflate(R.layout.fragment_videos_and_categories, container, false);

        adsInterstitial = new com.google.android.gms.ads.InterstitialAd(getContext());

        // Ad setup runs only when the flag is on. Otherwise the interstitial is never given an ad
        // unit or loaded.
        if (FeatureFlags.enabled == true) {

            // The ad unit id has to be set before any loadAd call.
            adsInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
            requestAd();
            adsInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {
                    // Shows the ad as soon as it has loaded, with no user action needed.
                    adsInterstitial.show();
                }
            });
            requestAd();

        }

        // Spinner setup runs whether or not ads are on.
        setupSortSpinner(v);

        return v;

    }

    private void setupSortSpinner(View v) {
        sortSpinner = (Spinner) v.findViewById(R.id.spinner);
        String[] sortList = getResources().getStringArray(R.array.entries_sort);
        previewImage = (ImageView) v.findViewById(R.id.img1);
        // Wraps the sort labels; the tab argument is VIDEOS and the mode is 0.
        sortAdapter = new SpinnerTextAdapter(getActivity(), sortList, SpinnerTextAdapter.SourceTab.VIDEOS, 0);
        sortAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);

        // The adapter is set first, then the listener, and the selection last, so the restored
        // selection reaches the listener.
        sortSpinner.setAdapter(sortAdapter);
        sortSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                // The spinner position is passed straight through as the sort mode. The order of
                // R.array.entries_sort must therefore match the cases 0 to 7 in
                // SortedVideosFragment.
                showInMainLayout(SortedVideosFragment.newInstance(position));

                // Saved so the next time the view is created, the same sort is restored.
                AppUtils.saveIntPref(getActivity(), "SPINNER_POSITION_SORT", position);

            }

            // Nothing happens when the selection is cleared; the last sorted list stays on screen.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // A stored position can be past the end if the array got shorter. In that case the code
        // falls back to 0, title ascending.
        int spinnerPosition = AppUtils.loadIntPref(getActivity(), "SPINNER_POSITION_SORT", 0);

        // Example with an 8-entry array and a saved 9: 9 < 8 is false, so position 0 is selected
        // instead.
        if (spinnerPosition < sortAdapter.getCount()) {
            // The initial selection fires onItemSelected once the spinner is laid out, which shows
            // the sorted list.
            sortSpinner.setSelection(spinnerPosition);
        } else {
            sortSpinner.setSelection(0);
        }

    }

}
