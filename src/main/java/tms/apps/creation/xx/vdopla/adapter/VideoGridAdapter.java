/*
 * A grid row gets the standard column-to-view binding first, then a cover image that the app
 * helper loads from the file path, then the duration as formatted text.
 */
package tms.apps.creation.xx.vdopla.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import tms.apps.creation.xx.vdopla.R;
import tms.apps.creation.xx.vdopla.app.MyApp;
import tms.apps.creation.xx.vdopla.time.TimeFormat;

/**
 * A row per video: the bound columns, the cover that SetupService made and the duration.
 */
public class VideoGridAdapter extends SimpleCursorAdapter {

    public VideoGridAdapter(Context context, int layout, Cursor c, String[] from, int[] to) {
        super(context, layout, c, from, to, 0);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Runs first, so the cover and duration set below win over anything the from/to mapping
        // put in those views.
        super.bindView(view, context, cursor);
        ImageView cover = (ImageView) view.findViewById(R.id.cover);
        // A recycled row first gets the placeholder, so a video without a cover shows no other's.
        cover.setImageResource(R.drawable.add_drop_shadow_image);
        // Passes the file path from the DATA column together with the target view.
        MyApp.getInstance().getHelper().loadCover(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)), cover);
        TextView duration = (TextView) view.findViewById(R.id.duration);
        // DURATION is read as an int, in the media store's milliseconds, and turned into text by
        // TimeFormat.
        duration.setText(TimeFormat.formatTime(cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION))));
    }
}
