/*
 * A plain bean of string fields, all null until set, whose values TrackStore.saveTrack copies into
 * the provider's tracks and history tables.
 */
package tms.apps.creation.xx.vdopla.Model;

/**
 * A video opened outside the app, as TrackStore saves it.
 */
public class Track {

    /**
     * Stored in the track_id column. The tracks table keeps only the first row for a given id and
     * ignores later ones.
     */
    private String id;
    private String title;
    private String path;
    private String bucketId;
    private String bucketName;
    /**
     * Kept as text and written unchanged to the history table's duration column.
     */
    private String duration;
    private String dateAdded;
    private String label;
    /**
     * Written to the type column of both tables; no column is named source.
     */
    private String source;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public void setDateAdded(String dateAdded) {
        this.dateAdded = dateAdded;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
