/*
 * Base grid of device videos, backed by a cursor loader over the MediaStore external video table.
 * onCreateView inflates the layout and calls setupList, which attaches a VideoGridAdapter, starts
 * a loader under a fresh id, and routes taps to handleCursor. onDestroyView destroys that loader,
 * and subclasses change the query by overriding createLoader.
 */
package tms.apps.creation.xx.vdopla.search;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import java.util.ArrayList;

import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.adapter.VideoGridAdapter;
import tms.apps.creation.xx.vdopla.data.Video;

/**
 * Contains grid of videos
 */
public class VideoListFragment extends CursorFragment {

    /**
     * Static, so the counter is shared by every instance in the process and each new list gets the
     * next id.
     */
    protected static int videoTag = "VideoMedia".hashCode();

    ArrayList<Video> cachedItems = new ArrayList<Video>();
    /**
     * Id of the loader started by the latest setupList, kept so that onDestroyView destroys the
     * same one.
     */
    private int listLoaderId;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        listView = (AbsListView) root.findViewById(R.id.grid);


        setupList();

        return root;
    }

    /**
     * Overridable; listView must be set before this runs, since the adapter is attached to it.
     */
    protected void setupList() {

        String[] from = new String[]{"title"};
        int[] to = new int[]{R.id.title};
        adapter = new VideoGridAdapter(getActivity(),
                R.layout.row_video_dba, null, from, to);

        listView.setAdapter(adapter);
        // A new id on every setup, so this list never takes over another fragment's loader in the
        // shared activity LoaderManager. onDestroyView destroys it with the view.
        listLoaderId = nextLoaderId();
        getActivity()
                .getLoaderManager()
                .restartLoader(listLoaderId, null, this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Cursor cursor = (Cursor) parent.getItemAtPosition(position);

                handleCursor(getActivity(), cursor, position, true);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().getLoaderManager().destroyLoader(listLoaderId);
    }

    /**
     * Post-increment: the first call returns the hash of "VideoMedia" and moves the counter up by
     * one, so the next call returns that value plus one.
     */
    private int nextLoaderId() {
        return videoTag++;
    }

    @Override
    protected Loader<Cursor> createLoader(int id, Bundle args) {

        String selection = null;
        String[] selectionArgs = null;
        // With no selection and no sort order, every external video is returned in the provider's
        // default order.
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                null, selection, selectionArgs, null);
    }
}
