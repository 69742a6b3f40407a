/*
 * Runs a background setup pass for each intent the IntentService handles. The pass renders missing
 * video thumbnails into the private covers directory, reloads the app's in-memory track list from
 * the provider, and wipes the history table once it holds more than 100 rows. A static
 * AtomicBoolean marks a pass in progress, and an intent that finds it set is skipped. Thumbnail
 * failures are shared with ThumbnailCache through its map: the key is the cover file name, and
 * showCover skips any name present. Each of the three steps has its own try block, so one failing
 * does not stop the others.
 */
package tms.apps.creation.xx.vdopla.service;

import android.app.IntentService;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import tms.apps.creation.xx.vdopla.app.MyApp;
import tms.apps.creation.xx.vdopla.db.MyProvider;
import tms.apps.creation.xx.vdopla.util.ThumbnailCache;

public class SetupService extends IntentService {
    /**
     * The flag is static, so it spans service instances; onDestroy clears it so a later instance
     * can run.
     */
    private static AtomicBoolean running = new AtomicBoolean();
    /**
     * Set in onCreate and used by generateThumbnails to reach the content resolver.
     */
    SetupService service;
    private File coverDir;
    /**
     * This is the same map object that ThumbnailCache.getCache returns, so entries put here are
     * seen by showCover.
     */
    private ConcurrentHashMap<String, Object> cachedKeys;
    /**
     * Only the presence of a key matters; this value is never compared.
     */
    private Object failMarker = new Object();
    private ThumbnailCache thumbCache;

    public SetupService() {
        super("SetupService");
    }

    public SetupService(String name) {
        super("SetupService");
    }

    @Override
    public void onDestroy() {
        running.set(false);
        super.onDestroy();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        service = this;
        thumbCache = MyApp.getInstance().getHelper();
        cachedKeys = thumbCache.getCache();
        // This is the same private directory that ThumbnailCache reads, so files written here are
        // found by coverFile.
        coverDir = getDir("covers", MODE_PRIVATE);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // If a pass is already flagged as running, this intent does nothing.
        if(!running.get()){
            running.set(true);
            try {
                generateThumbnails();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // clearTracks runs before the rows are added, so the app's list holds only what
                // the provider returns now; each row supplies a track_id and its type.
                Cursor cursor = getContentResolver().query(MyProvider.TRACKS_URI, new String[]{"track_id", "type"}, null, null, null);
                MyApp app =MyApp.getInstance();
                app.clearTracks();
                if (cursor != null && cursor.moveToFirst()) {
                    do {
                        app.addTitle(cursor.getString(cursor.getColumnIndex("track_id")),cursor.getString(cursor.getColumnIndex("type")));
                    }
                    while (cursor.moveToNext());
                }
                if (cursor != null) cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                ContentResolver resolver = getContentResolver();
                Cursor cur = resolver.query(MyProvider.HISTORY_URI, new String[] {"_id"}, null, null, null);
                // With 101 rows every history row is deleted, not just the oldest; with 100 or
                // fewer nothing is deleted.
                if(cur!=null && cur.getCount()>100)
                    resolver.delete(MyProvider.HISTORY_URI, null, null);
                if (cur != null) cur.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Every step catches its own exceptions, so the flag is always cleared here.
            running.set(false);
        }
    }

    /**
     * Walks the file path of every external video; an exception for one video is printed and the
     * loop moves on.
     */
    private void generateThumbnails(){
        String[] projection = {MediaStore.Video.Media.DATA};
        Cursor cursor = service.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            do {
                try{
                    generateThumbnail(cursor.getString(
                            cursor.getColumnIndex(MediaStore.Video.Media.DATA)));

                }catch (Exception e){
                    e.printStackTrace();
                }

            } while (cursor.moveToNext());
        }
        if (cursor != null) cursor.close();
    }

    /**
     * Skips a video whose cover name is already a key in the shared map, or whose PNG already
     * exists. Otherwise it extracts a MINI_KIND frame. A null bitmap records failMarker so it is
     * not retried while the map lives, and a good bitmap is written as the cover file.
     */
    private void generateThumbnail(String videoPath){
        String coverFile = ThumbnailCache.coverFileName(videoPath);
        if (cachedKeys.containsKey(coverFile)) {
            Log.i("initThumb()", "fail");
        }else{
            File smallImage = new File(coverDir, coverFile);
            if (!smallImage.exists()){
                Bitmap bm = ThumbnailUtils.createVideoThumbnail(videoPath,
                        MediaStore.Images.Thumbnails.MINI_KIND);
                if(bm  == null){
                    cachedKeys.put(coverFile, failMarker);
                }else{
                    Log.i("initThumb()", "cahce data\n"+smallImage.getAbsolutePath());
                    saveBitmap(bm, smallImage);
                }
            }else{
                Log.i("initThumb()", "exist");
            }
        }
    }

    /**
     * Compresses the bitmap to PNG in memory first; PNG is lossless, so the quality of 100 has no
     * effect. Then it writes the bytes. A failed open or write is only printed, and flush and
     * close run in finally only if the stream opened.
     */
    public static void saveBitmap(Bitmap bm, File f){
        ByteArrayOutputStream bs = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, bs);
        byte[] bitmapData = bs.toByteArray();
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(f);
            fos.write(bitmapData);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            try {
                if(fos != null){
                    fos.flush();
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
