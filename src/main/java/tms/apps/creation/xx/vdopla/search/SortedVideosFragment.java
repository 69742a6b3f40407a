/*
 * Lists every device video from the MediaStore in an order picked by an integer mode passed
 * through the fragment arguments. onCreate reads the mode before calling the parent, and
 * createLoader maps it to a column and direction for the query's sort order.
 */
package tms.apps.creation.xx.vdopla.search;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

public class SortedVideosFragment extends VideoListFragment

{
    /**
     * Index into the cases of createLoader; set once in onCreate.
     */
    private int sortMode;

    public static SortedVideosFragment newInstance(int sortMode){
        Bundle args = new Bundle();
        args.putInt("EXTRA_ID", sortMode);
        SortedVideosFragment f = new SortedVideosFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A missing argument falls back to 0, which is title ascending.
        sortMode = getArguments().getInt("EXTRA_ID", 0);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Loader<Cursor> createLoader(int id, Bundle args)
    {
        // Stays null for any mode outside the cases below, which leaves the ordering to the
        // provider's default.
        String sortOrder = null;
        // sortMode is the sort spinner position, 0 to 7
        switch (sortMode) {
            case 0: // by name
                sortOrder = MediaStore.Video.Media.TITLE + " ASC";
                break;
            case 1: //by name desc
                sortOrder = MediaStore.Video.Media.TITLE + " DESC";
                break;
            case 2: // newest first
                sortOrder = MediaStore.Video.Media.DATE_ADDED + " DESC";
                break;
            case 3: // newest last
                sortOrder = MediaStore.Video.Media.DATE_ADDED + " ASC";
                break;
            case 4: // shortest first
                sortOrder = MediaStore.Video.Media.DURATION + " ASC";
                break;
            case 5: // longest first
                sortOrder = MediaStore.Video.Media.DURATION + " DESC";
                break;
            case 6: // smallest first
                sortOrder = MediaStore.Video.Media.SIZE + " ASC";
                break;
            case 7: // biggest first
                sortOrder = MediaStore.Video.Media.SIZE + " DESC";
                break;
        }

        // No selection is applied, so every video is listed and only the order differs from the
        // base list.
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                null, null, sortOrder);
    }
}
