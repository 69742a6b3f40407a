/*
 * Shows a grid of device videos whose title contains a search text, taken from the "EXTRA_QUERY"
 * argument that newInstance stores. onCreate reads the text, and onCreateView inflates the grid
 * and calls setupList, which attaches the adapter and restarts the loader. createLoader then
 * builds the MediaStore query from the text.
 */
package tms.apps.creation.xx.vdopla.search;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.adapter.VideoGridAdapter;

/**
 * Contains grid of videos whose title matches a search query
 */
public class SearchResultsFragment extends VideoListFragment {

    /**
     * One fixed loader id for all search results, unlike the per-setup ids of the parent class.
     * Restarting it replaces whatever loader held that id in the activity's LoaderManager, so the
     * newest results fragment takes over.
     */
    protected static int searchTag = "SearchMedia".hashCode();
    private String query;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        listView = (AbsListView) root.findViewById(R.id.grid);



        setupList();

        return root;
    }

    public static SearchResultsFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("EXTRA_QUERY", query);
        SearchResultsFragment f = new SearchResultsFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            query = args.getString("EXTRA_QUERY");
        }
    }

    @Override
    protected void setupList() {

        String[] from = new String[]{"title"};
        int[] to = new int[]{R.id.title};
        adapter = new VideoGridAdapter(getActivity(), R.layout.row_video_dba, null, from, to);

        listView.setAdapter(adapter);
        getActivity().getLoaderManager().restartLoader(searchTag, null, this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // For a cursor adapter the item is the shared cursor, moved to the tapped row.
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);

                handleCursor(getActivity(), cursor, position, true);
            }
        });
    }

    @Override
    protected Loader<Cursor> createLoader(int id, Bundle args) {
        String selection;
        String[] selectionArgs;
        // A null or empty query leaves the selection off and lists every video. Otherwise "cat"
        // becomes title like "%cat%", a match anywhere in the title.
        if (!TextUtils.isEmpty(query)) {
            selection = MediaStore.Video.Media.TITLE + " like ?";
            selectionArgs = new String[]{"%" + query + "%"};
        } else {
            selectionArgs = null;
            selection = null;
        }
        Log.i("getCursorLoader", "" + query);
        Log.i("getCursorLoader", "" + selection);
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                selection, selectionArgs, null);
    }

}
