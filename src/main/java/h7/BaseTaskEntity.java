/*
 * Plain holder for a download task row. The public fields are read and written directly. The
 * private ones go through getter and setter pairs that only store and return the value.
 */
package h7;

/**
 * What every download task row keeps: its file, kind, progress in bytes and where it came from.
 */
public class BaseTaskEntity {
    /** 5 marks an ad row. */
    public int adType;
    public java.io.File file;
    public String downloadUrl;
    private String filePath;
    private int downloadType;
    /**
     * Bytes done so far. With totalLength it gives the progress in bytes. SafeListLoadTask sets
     * both to the file's size for a file already on disk, so the two match there.
     */
    private long currentOffset;
    private long totalLength;
    /**
     * Free text with no rule kept here. Only a setter call changes it, and it stays null until
     * then.
     */
    private String downloadFrom;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getDownloadType() {
        return downloadType;
    }

    public void setDownloadType(int downloadType) {
        this.downloadType = downloadType;
    }

    public long getCurrentOffset() {
        return currentOffset;
    }

    public void setCurrentOffset(long currentOffset) {
        this.currentOffset = currentOffset;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public String getDownloadFrom() {
        return downloadFrom;
    }

    public void setDownloadFrom(String downloadFrom) {
        this.downloadFrom = downloadFrom;
    }
}
