/*
 * Loads cover PNGs from the app's private covers directory into ImageViews with Glide, and holds a
 * concurrent map whose keys name covers to skip; SetupService adds a key whenever thumbnail
 * creation fails. coverFileName is the naming scheme SetupService also uses when writing covers,
 * so one video path maps to one file.
 */
package tms.apps.creation.xx.vdopla.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import tms.apps.creation.xx.vdopla.R;

public class ThumbnailCache {
    private ConcurrentHashMap<String, Object> cache;
    private Bitmap placeholder;
    /**
     * Static and reset by each constructor call, so every instance shares ARGB_8888 decoding with
     * dithering off.
     */
    public static BitmapFactory.Options options = new BitmapFactory.Options();
    private Context context;
    private File coverDir;

    public ConcurrentHashMap<String, Object> getCache() {
        return cache;
    }

    public ThumbnailCache(Context context) {
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inDither = false;
        cache = new ConcurrentHashMap<>();
        this.context = context;
        placeholder = BitmapFactory.decodeResource(context.getResources(),R.drawable.add_drop_shadow_image, options);
        coverDir = context.getDir("covers", Context.MODE_PRIVATE);
    }

    public void loadCover(String key, ImageView target) {
        showCover(coverFileName(key), target);
    }

    public void showCover(String name, ImageView target) {
        // A key in the map, a missing file or an unreadable file each leave the view untouched, so
        // it keeps its current image.
        if(!cache.containsKey(name)){
            File cover = coverFile(name);
            if ((cover.exists()) && (cover.canRead()))
                Glide.with(context)
                    .load("file:///" + cover.getAbsolutePath())
                    .into(target);
        }
    }

    /**
     * Built from String.hashCode, so paths with equal hashes share one file; a hash of -5 gives
     * "video_-5.png".
     */
    public static String coverFileName(String key) {
        return "video_"+key.hashCode()+".png";
    }

    public File coverFile(String name) {
        return new File(coverDir, name);
    }
}
