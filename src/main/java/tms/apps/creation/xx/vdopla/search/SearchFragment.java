/*
 * Runs the search screen: a text field with title suggestions drawn live from the MediaStore, a
 * voice search button, and an interstitial ad when a feature flag is on. The search button, a
 * picked suggestion, the keyboard Done action and a picked voice match all end in performSearch.
 * performSearch reads the field's text, hides the keyboard and adds a results fragment for that
 * text to the results container. Voice input goes out as a recognizer intent with request code 10
 * and comes back through onActivityResult, which offers the matches in a dialog.
 */
package tms.apps.creation.xx.vdopla.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;

import tms.apps.creation.xx.vdopla.FeatureFlags;
import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.adapter.SearchCursorAdapter;

public class SearchFragment extends BaseFragment {

    private AutoCompleteTextView searchInput;

    private com.google.android.gms.ads.InterstitialAd adsInterstitial;

    private ImageView voiceButton;
    /**
     * Set when the voice-match dialog is built, so a tapped match can close it.
     */
    private AlertDialog resultDialog = null;

    /**
     * Starts with no cursor; queryVideos turns each typed constraint into a fresh cursor through
     * the filter query provider set below.
     */
    private SearchCursorAdapter suggestionAdapter;

    /**
     * Builds an ad request that marks the placeholder id as a test device and starts loading into
     * adsInterstitial, which must already exist.
     */
    private void requestAd() {
        String deviceId = "SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID";
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice(deviceId)
                .build();
        adsInterstitial.loadAd(adRequest);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search, container, false);
        adsInterstitial = new com.google.android.gms.ads.InterstitialAd(getContext());

        // Without the flag the interstitial object is still created, but it gets no ad unit,
        // listener or request.
        if (FeatureFlags.enabled == true) {

            adsInterstitial.setAdUnitId(getString(R.string.admob_interstitial));
            requestAd();
            // onAdLoaded shows the interstitial; onAdClosed does nothing.
            adsInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {
                    // The ad is shown as soon as it finishes loading, with no user action in
                    // between.
                    adsInterstitial.show();
                }
            });
            requestAd();
        }

        ImageView searchBtn = (ImageView) v.findViewById(R.id.searchButton);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        searchInput = (AutoCompleteTextView) v.findViewById(R.id.autocomplete);

        suggestionAdapter = new SearchCursorAdapter(getActivity(), null, new String[]{"title"}, new int[]{R.id.title});

        // Set the cursor adapter for the search autocomplete field
        suggestionAdapter.setDropDownViewResource(R.layout.hdrow_search_video);
        searchInput.setAdapter(suggestionAdapter);


        // Runs after the widget has written the picked row's title into the field through the
        // string converter below, so the search uses that title.
        searchInput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                performSearch();
            }
        });
        // Set search view listener to return cursor for filter query
        suggestionAdapter.setFilterQueryProvider(new FilterQueryProvider() {
            @Override
            public Cursor runQuery(CharSequence constraint) {
                return queryVideos(constraint);
            }
        });
        // Supplies the text put into the field when a suggestion is picked: the row's title
        // column, which queryVideos projects.
        suggestionAdapter.setCursorToStringConverter(new SimpleCursorAdapter.CursorToStringConverter() {
            @Override
            public CharSequence convertToString(Cursor cursor) {
                return cursor.getString(cursor.getColumnIndex("title"));
            }
        });


        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                // Only the Done action starts a search; returning false for other actions lets the
                // system handle them.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    performSearch();
                    handled = true;
                }
                return handled;
            }
        });

        setupVoiceButton(v);

        return v;

    }

    /**
     * Wires the voice button to launch speech recognition in free-form mode with a prompt; request
     * code 10 is the value onActivityResult checks for.
     */
    private void setupVoiceButton(View v) {
        voiceButton = (ImageView) v.findViewById(R.id.voiceButton);
        voiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.voice_search));
                startActivityForResult(intent, 10);

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code, or a canceled recognition, are ignored.
        if ((requestCode == 10) && (resultCode == Activity.RESULT_OK)) {
            ArrayList<String> matches = data
                    .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            // A missing or empty match list gets a short nothing-found toast instead of a dialog.
            if (matches != null && matches.size() > 0) {
                final FragmentActivity fa = this.getActivity();

                AlertDialog.Builder builder = new AlertDialog.Builder(fa);
                ListView lv = new ListView(fa);
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                        fa, android.R.layout.simple_list_item_1, matches);
                lv.setAdapter(adapter);
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // The tapped match is written into the field first, because performSearch
                        // reads its query from searchInput.
                        String match = (String) parent.getItemAtPosition(position);
                        searchInput.setText(match);
                        performSearch();
                        // resultDialog is assigned before the dialog is shown, so it is set by the
                        // time a row can be tapped.
                        resultDialog.dismiss();
                    }
                });
                builder.setNegativeButton(R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                dialog.dismiss();
                            }
                        });
                resultDialog = builder.create();
                resultDialog.setView(lv);
                resultDialog.show();
                Log.i("REQUEST_VOICE_SEARCH", matches.toString());
            } else {
                Toast.makeText(getActivity(), R.string.nothing_found,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onDestroy() {

        hideKeyboard();
        super.onDestroy();
    }

    private void hideKeyboard() {
        FragmentActivity activity = getActivity();
        // Uses the field's window token, so searchInput must already be inflated when this runs.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
    }

    /**
     * Returns matches for the suggestion list: titles that contain the text anywhere, so "cat" is
     * bound as "%cat%". The _ID column is included because cursor adapters need an _id column, and
     * DATA is the file path.
     */
    public Cursor queryVideos(CharSequence query) {
        String[] selectionArgs = new String[]{"%" + query + "%"};

        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.TITLE,

                MediaStore.Video.VideoColumns.DATA,

        };
        String selection = MediaStore.Video.Media.TITLE + " LIKE ? ";
        return getActivity().getContentResolver().query(MediaStore.Video
                .Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);

    }

    /**
     * Shared end point of every search trigger. An empty field still creates a results fragment,
     * which then lists all videos.
     */
    private void performSearch() {
        Log.i("performSearch() ", "performSearch() ");
        String query = searchInput.getText().toString();
        hideKeyboard();

        Fragment fragment = SearchResultsFragment.newInstance(query);

        showInContainer(fragment);
    }

    @Override
    protected void showInContainer(Fragment fragment) {
        if (fragment != null) {
            getActivity().getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.searchResultLayout, fragment)
                    .commit();
        }
    }
}
