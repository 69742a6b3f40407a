/*
 * Screen that lists video folders in a spinner and shows the videos of the chosen folder.
 * onCreateView starts a loader whose VideoBucketLoader result arrives in folderCallbacks. A
 * non-null folder set is stored and passed to setupSpinner, which lists an "all" entry followed by
 * the folders. Picking an entry adds a FolderVideosFragment for it to the main layout and saves
 * the position, which the next setupSpinner call restores. When FeatureFlags.enabled is true, an
 * interstitial ad is requested and shown once loaded.
 */
package tms.apps.creation.xx.vdopla.search;

import android.app.LoaderManager;
import android.content.Loader;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import tms.apps.creation.xx.vdopla.FeatureFlags;
import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.adapter.SpinnerTextAdapter;
import tms.apps.creation.xx.vdopla.media.VideoBucketLoader;
import tms.apps.creation.xx.vdopla.util.AppUtils;

public class CategoriesFragment extends BaseFragment {


    private Spinner spinner;
    private ArrayAdapter<String> spinnerAdapter;

    /**
     * With the value 2 set here, onCreateView shows the folder icon.
     */
    private int mode = 2;

    ImageView icon;
    private InterstitialAd interstitial;



    /**
     * Derived from a fixed string, so the id is the same on every run and initLoader reconnects to
     * an existing loader for this screen.
     */
    private static final int categoriesLoaderId = "MainCategories".hashCode();
    private HashSet<String> folders = new HashSet<String>();

    private LoaderManager.LoaderCallbacks<HashSet<String>> folderCallbacks = new LoaderManager.LoaderCallbacks<HashSet<String>>() {

        @Override
        public Loader<HashSet<String>> onCreateLoader(int id, Bundle args) {
            return VideoBucketLoader.createLoader(getActivity().getApplicationContext());
        }

        @Override
        public void onLoadFinished(Loader<HashSet<String>> loader, HashSet<String> data) {
            setFolders(loader, data);
        }

        @Override
        public void onLoaderReset(Loader loader) {
        }

        public void setFolders(Loader<HashSet<String>> loader, HashSet<String> folders) {

            // A null result is ignored, which leaves the previous folders and spinner unchanged.
            if (folders != null) {
                CategoriesFragment.this.folders = folders;
                setupSpinner(folders);
            }
        }
    };


    private void loadAdRequest() {

        String deviceId = "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID";

        AdRequest adRequest = new AdRequest.Builder().addTestDevice(deviceId).build();
        interstitial.loadAd(adRequest);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_videos_and_categories, container, false);
        interstitial = new InterstitialAd(getContext());

        if(FeatureFlags.enabled){
            interstitial.setAdUnitId(getString(R.string.admob_interstitial));
            loadAdRequest();
            interstitial.setAdListener(new AdListener() {

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {
                    interstitial.show();
                }

            });
            loadAdRequest();
        }



        spinner = (Spinner) fragmentView.findViewById(R.id.spinner);
        icon = (ImageView) fragmentView.findViewById(R.id.img1);

        if (mode == 2) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.icon_folder);
        }
        // Uses the activity's framework LoaderManager, not the support one; forceLoad starts a
        // fresh load right away.
        getActivity().getLoaderManager().initLoader(categoriesLoaderId, savedInstanceState, folderCallbacks).forceLoad();

        return fragmentView;
    }


    private void setupSpinner(HashSet<String> folders) {

        List<String> spinnerValues = new ArrayList<String>();
        List<String> spinnerPositions = new ArrayList<String>();
        // Position 0 is always the localized "all" label, so folder positions start at 1.
        spinnerValues.add(getString(R.string.all));
        // HashSet order is unspecified, so a folder's position can differ between loads; the saved
        // position restores a slot, not a particular folder.
        for (String folder : folders) {
            spinnerValues.add(folder);
        }
        spinnerAdapter = new SpinnerTextAdapter(getActivity(),
                spinnerValues.toArray(new String[]{}),
                SpinnerTextAdapter.SourceTab.FOLDERS,
                 2);

        spinnerAdapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spinnerAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // Entry 0 passes the "all" label itself to FolderVideosFragment as the folder
                // name.
                String folder = (String) parent.getItemAtPosition(position);
                Fragment folderVideoFragment = FolderVideosFragment.newInstance(folder);
                showInMainLayout(folderVideoFragment);
                // This key must match the one read below so the selection can be restored.
                AppUtils.saveIntPref(getActivity(), "SPINNER_POSITION_CATEGORIES", position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        int currentPosition = AppUtils.loadIntPref(getActivity(), "SPINNER_POSITION_CATEGORIES", 0);
        // Clamps a saved position that no longer exists. For example, with three folders the count
        // is 4, so a saved 5 falls back to 0.
        if (currentPosition < spinnerAdapter.getCount()){
            spinner.setSelection(currentPosition);
        } else {
            spinner.setSelection(0);
        }
    }
}
