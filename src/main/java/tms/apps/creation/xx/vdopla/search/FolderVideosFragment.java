/*
 * Shows device videos from the MediaStore external video table, limited to one folder by its
 * bucket display name. The folder name travels in the fragment arguments under "EXTRA_ID", is read
 * in onCreate, and createLoader turns it into a query filter unless it equals the localized "all"
 * label.
 */
package tms.apps.creation.xx.vdopla.search;

import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import tms.apps.creation.xx.vdopla.R;

/**
 * Show videos in specific folder
 */
public class FolderVideosFragment extends VideoListFragment

{
    private String bucketName;
    private String allLabel;

    public static FolderVideosFragment newInstance(String bucketName){
        Bundle args = new Bundle();
        args.putString("EXTRA_ID", bucketName);
        FolderVideosFragment f = new FolderVideosFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        bucketName = getArguments().getString("EXTRA_ID");
        allLabel = getString(R.string.all);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected Loader<Cursor> createLoader(int id, Bundle args)
    {

        String selection = null;
        String[] selectionArgs = null;
        // A name equal to the "all" label leaves selection and args null, so every video loads. A
        // name such as "Camera" instead yields "bucket_display_name = ?" bound to "Camera".
        if(!allLabel.equals(bucketName)) {
            selection =MediaStore.Video.Media.BUCKET_DISPLAY_NAME+ " = ?";
            selectionArgs = new String[]{bucketName};
        }
        return new CursorLoader(getActivity(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null,
                selection, selectionArgs, null);
    }
}
