/*
 * Serializable holder for one video's MediaStore fields. BaseFragment.handleCursor builds one per
 * cursor row and passes them in an ArrayList inside an intent to VideoViewActivity. Only duration,
 * path, width and title have getters; the other fields can be set but not read back through this
 * class.
 */
package tms.apps.creation.xx.vdopla.data;

import android.graphics.Bitmap;

import java.io.Serializable;

public class Video implements Serializable {

    private int height;

    private String videoId;

    private String path;

    private String title;

    private int width;

    private long dateAdded;
    
    private String bucketId;
    
    private String bucketName;
    
    private Bitmap thumbnail;
    
    private String name;
    
    private String folder;
    
    /**
     * Milliseconds, as read from the DURATION column.
     */
    private int duration;
   

    /**
     * Text fields start as empty strings and numbers as zero, so they are non-null until set; only
     * thumbnail and videoId start as null.
     */
    public Video() {
        setHeight(0);
        setTitle("");
        setPath("");
        setBucketId("");
        setBucketName("");
        setName("");
        setFolder("");
        setDateAdded(0l);
        setDuration(0);
        setWidth(0);
        setThumbnail(null);
        setVideoId(null);
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
    
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDateAdded(long dateAdded) {
        this.dateAdded = dateAdded;
    }
    
    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }
    
    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setFolder(String folder) {
        this.folder = folder;
    }
    
    public void setThumbnail(Bitmap thumbnail) {
    	this.thumbnail = thumbnail;
    }
    
    public void setVideoId(String videoId) {
    	this.videoId = videoId;
    }
    

   
}
