/*
 * Launches the app against a folder of files. The media provider is filled from the folder tree,
 * MainActivity is set up, background loading is run to its end, and the TITLE of each row in the
 * grid is printed. add walks the tree recursively: folders recurse and each plain file becomes one
 * video.
 */
package tms.apps.creation.xx.vdopla;

import android.database.Cursor;
import android.provider.MediaStore;
import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import tms.apps.creation.xx.vdopla.app.MainActivity;

/**
 * Starts the app as its host would: mvn -B test -Dtest=StartApp -Dvideos=FOLDER. Each file under
 * the folder becomes a video of the media store, and the titles that the first tab lists are
 * printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Videos videos = new Videos();
        // The folder comes from the videos system property, or the working directory when the
        // property is unset.
        add(videos, new File(System.getProperty("videos", ".")));
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Called after the activity is set up, so the loading it started has finished before the
        // grid is read.
        videos.settle();
        AbsListView list = (AbsListView) activity.findViewById(R.id.grid);
        for (int i = 0; i < list.getCount(); i++) {
            // Each grid item is the Cursor, already moved to row i.
            Cursor row = (Cursor) list.getItemAtPosition(i);
            System.out.println(row.getString(row.getColumnIndex(MediaStore.Video.Media.TITLE)));
        }
    }

    private static void add(Videos videos, File file) {
        // listFiles returns null for a plain file or an unreadable folder, which is how files are
        // told apart from folders here.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                add(videos, child);
            }
        } else if (file.isFile()) {
            String name = file.getName();
            // Drops only the last extension: clip.v1.mp4 becomes clip.v1, and a name without a dot
            // is kept whole.
            String title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
            // Duration is always 0 and the bucket is the parent folder's name. date_added is in
            // seconds, so a lastModified of 1500000 ms gives 1500.
            videos.add(file.getAbsolutePath(), title, file.getParentFile().getName(), 0, file.lastModified() / 1000, file.length());
        }
    }
}
