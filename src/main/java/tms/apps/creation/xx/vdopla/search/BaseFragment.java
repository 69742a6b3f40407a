/*
 * Base class for list screens that picks a layout from AppConfig.layoutType, adds child fragments
 * to the host activity and opens a tapped video. handleCursor takes a MediaStore video cursor and
 * branches on AppConfig.mainVideoViewer. In one branch it turns every row into a Video and starts
 * VideoViewActivity with the list and the tapped position. In the other it builds a Track for the
 * current row, optionally saves it, and hands the file path to AppUtils.openFile.
 */
package tms.apps.creation.xx.vdopla.search;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.util.ArrayList;

import tms.apps.creation.xx.vdopla.AppConfig;
import tms.apps.creation.xx.vdopla.Model.Track;
import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.data.Video;
import tms.apps.creation.xx.vdopla.player_video.VideoViewActivity;
import tms.apps.creation.xx.vdopla.util.AppUtils;

public class BaseFragment extends Fragment {

    protected final String tag = getClass().getSimpleName();

    /**
     * Maps layoutType 0 to 3 to a list or a 2-, 3- or 4-column grid; any other value falls back to
     * the list layout set before the switch.
     */
    protected int getLayoutId() {
        int result = R.layout.fragment_list;
        switch (AppConfig.layoutType) {
            case 0:
                result = R.layout.fragment_list;
                break;
            case 1:
                result = R.layout.fragment_grid2;
                break;
            case 2:
                result = R.layout.fragment_grid3;
                break;
            case 3:
                result = R.layout.fragment_grid4;
                break;
        }

        return result;
    }

    protected void showInMainLayout(Fragment fragment) {
        if (fragment != null) {
            // Uses add rather than replace, so each call stacks a new fragment over those already
            // in mainLayout.
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.mainLayout, fragment).commit();
        }
    }

    protected void showInContainer(Fragment fragment) {
        if (fragment != null) {
            getActivity().getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }

    /**
     * Precondition: the cursor is on the tapped row, because path is read from it before any
     * movement. position must be that row's index, since the viewer branch rebuilds the list from
     * the first row in cursor order.
     */
    protected void handleCursor(Context context, Cursor cursor, int position, boolean saveTrack) {
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
        if (AppConfig.mainVideoViewer) {
            ArrayList<Video> videos = new ArrayList<Video>();
            // Rewinds to the first row; after the loop the cursor sits past the last row, not on
            // the tapped one.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String realPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                    String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                    String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
                    String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
                    String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                    int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                    long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
                    int width = 0;
                    int height = 0;

                    Video video = new Video();

                    // WIDTH and HEIGHT are read only on API 16 and later, so older devices keep 0.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                        height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                    }
                    video.setDuration(duration);
                    video.setTitle(title);
                    video.setPath(realPath);
                    videos.add(video);
                } while (cursor.moveToNext());
            }
            // The list of Serializable Video objects goes into the intent. FLAG_ACTIVITY_CLEAR_TOP
            // brings an existing viewer to the front and closes activities above it.
            startActivity(new Intent(context, VideoViewActivity.class)
                    .putExtra("EXTRA_VIDEOS", videos)
                    .putExtra("EXTRA_POSITION", position)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
        } else {
            String bucketId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID));
            String bucketName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
            String uri = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.TITLE));
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
            long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));

            Track track = new Track();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.WIDTH));
                int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.HEIGHT));
                // The label records the resolution as width_height, for example "1920_1080".
                track.setLabel(width + "_" + height);
            }
            // DURATION is in milliseconds, and integer division gives whole seconds; for example,
            // 125400 becomes 125.
            track.setDuration(AppUtils.formatDuration(duration / 1000));
            track.setDateAdded(AppUtils.formatDate(dateAdded));
            track.setId(id);
            track.setTitle(title);
            track.setBucketName(bucketName);
            track.setBucketId(bucketId);
            track.setPath(uri);
            track.setSource("studiovideo");

            if (saveTrack) {
                // A failure to save is printed and ignored, so the file still opens.
                try {
                    AppUtils.saveTrackAsync(context, track);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Uses the path read from the tapped row at the start of the method.
            AppUtils.openFile(getActivity(), path);
        }
    }


}
