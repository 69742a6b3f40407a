/*
 * Player screen. Keep-screen-on and landscape are applied from AppConfig before the layout is set.
 * It then reads the video list from the intent and plays the chosen index. position is the state
 * that play and the completion listener share: each completion either plays the next index or
 * finishes the activity.
 */
package tms.apps.creation.xx.vdopla.player_video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import java.util.ArrayList;

import tms.apps.creation.xx.vdopla.AppConfig;
import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.data.Video;

/**
 * Plays the video at EXTRA_POSITION of EXTRA_VIDEOS and, when AppConfig.switchToNextVideo is on,
 * the ones after it.
 */
public class VideoViewActivity extends Activity {

    private ArrayList<Video> videos;
    private int position;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Settings are read only here, so a change made while a video plays takes effect the next
        // time the player is created.
        if (AppConfig.sleepModeOff) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        if (AppConfig.portraitModeOff) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        setContentView(R.layout.activity_video_view);

        // The caller must put the list in EXTRA_VIDEOS as a Serializable extra.
        videos = (ArrayList<Video>) getIntent().getSerializableExtra("EXTRA_VIDEOS");
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Example with three videos and position 1: 2 < 3, so index 2 plays. On the next
                // completion 3 < 3 fails and the activity finishes.
                if (AppConfig.switchToNextVideo && position + 1 < videos.size()) {
                    play(position + 1);
                } else {
                    finish();
                }
            }
        });
        // Defaults to index 0 when EXTRA_POSITION is absent. An index past the list's end makes
        // videos.get throw.
        play(getIntent().getIntExtra("EXTRA_POSITION", 0));
    }

    private void play(int index) {
        // Stored before playing, so the completion listener knows which video just ended.
        position = index;
        Video video = videos.get(index);
        setTitle(video.getTitle());
        videoView.setVideoPath(video.getPath());
        videoView.start();
    }
}
