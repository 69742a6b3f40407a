/*
 * Robolectric tests of the search tab. Each test adds three videos, sets up the activity and opens
 * the third tab, then drives the search field in four ways: the suggestion adapter, the search
 * button, the editor's done action and a voice result fed back to the activity. Results are read
 * through VideoListsTest's helpers from the fragment shown in searchResultLayout, and settle is
 * called after every action before anything is read.
 */
package tms.apps.creation.xx.vdopla.search;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.speech.RecognizerIntent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.Videos;
import tms.apps.creation.xx.vdopla.adapter.SearchCursorAdapter;
import tms.apps.creation.xx.vdopla.app.MainActivity;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Videos videos;
    private MainActivity activity;
    private AutoCompleteTextView field;

    @Before
    public void openSearchTab() {
        videos = new Videos();
        // Two titles contain "cat" and one contains "dog"; the counts of two and one asserted
        // below depend on that.
        videos.add("/videos/a/cat video.mp4", "cat video", "a", 1000, 1, 1);
        videos.add("/videos/a/my cat.mp4", "my cat", "a", 1000, 2, 1);
        videos.add("/videos/b/dog.mp4", "dog", "b", 1000, 3, 1);
        activity = Robolectric.setupActivity(MainActivity.class);
        videos.settle();
        ((ViewGroup) activity.findViewById(R.id.tabs)).getChildAt(2).performClick();
        videos.settle();
        field = (AutoCompleteTextView) activity.findViewById(R.id.autocomplete);
    }

    /**
     * The copy into an ArrayList gives a plain list of the titles the search fragment now shows,
     * in display order.
     */
    private ArrayList<String> results() {
        return new ArrayList<String>(VideoListsTest.titles(VideoListsTest.shownList(activity, R.id.searchResultLayout)));
    }

    @Test
    public void typedTextIsSuggestedAndSearched() {
        SearchCursorAdapter suggestions = (SearchCursorAdapter) field.getAdapter();
        // Calling the adapter's filter query directly returns the cursor on the test thread, with
        // no wait for a filter thread; moveToFirst must come before convertToString, which reads
        // the current row.
        Cursor matches = suggestions.runQueryOnBackgroundThread("cat");
        matches.moveToFirst();
        assertEquals(2, matches.getCount());
        assertEquals("cat video", suggestions.convertToString(matches));

        field.setText("dog");
        activity.findViewById(R.id.searchButton).performClick();
        videos.settle();
        assertEquals(Arrays.asList("dog"), results());

        // An empty query sent with the done action lists every video, all three, rather than none.
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        videos.settle();
        assertEquals(3, results().size());
    }

    @Test
    public void voiceMatchesArePickedInADialog() {
        activity.findViewById(R.id.voiceButton).performClick();
        // The voice button must have started an activity for a result; its intent is reused below
        // so that receiveResult answers that same request.
        Intent asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());

        Intent heard = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<String>(Arrays.asList("cat", "dog")));
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, heard);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView choices = (ListView) shadowOf(dialog).getView();
        assertEquals(2, choices.getCount());
        // Clicking the first choice, "cat", both fills the field and runs the search, so both
        // titles containing cat are listed.
        choices.performItemClick(null, 0, 0);
        videos.settle();
        assertEquals("cat", field.getText().toString());
        assertEquals(Arrays.asList("cat video", "my cat"), results());

        activity.findViewById(R.id.voiceButton).performClick();
        asked = shadowOf(activity).getNextStartedActivityForResult().intent;
        // A result whose intent carries no EXTRA_RESULTS list is the empty case.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent());
        assertEquals("Nothing found", ShadowToast.getTextOfLatestToast());
    }
}
