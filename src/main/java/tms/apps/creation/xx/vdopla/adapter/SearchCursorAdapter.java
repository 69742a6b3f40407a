/*
 * Binds a suggestion cursor to rows of the hdrow_search_video layout, putting each column named in
 * from into the view id at the same index of to.
 */
package tms.apps.creation.xx.vdopla.adapter;

import android.content.Context;
import android.database.Cursor;
import android.widget.SimpleCursorAdapter;

import tms.apps.creation.xx.vdopla.R;

/**
 * The search field's suggestions: one row per matching video.
 */
public class SearchCursorAdapter extends SimpleCursorAdapter {

    /**
     * Flag 0 sets neither auto-requery nor a content observer, so the caller must swap in a new
     * cursor to refresh the suggestions.
     */
    public SearchCursorAdapter(Context context, Cursor c, String[] from, int[] to) {
        super(context, R.layout.hdrow_search_video, c, from, to, 0);
    }
}
