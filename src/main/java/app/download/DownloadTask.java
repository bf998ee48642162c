/*
 * Holds the mutable state of one download: byte counts, total size, a progress fraction, names,
 * source url, checksum, local path, status and whether resuming is possible. Every setter only
 * assigns, so nothing checks ranges or keeps the fields consistent with each other. Side files are
 * named by appending a suffix: the temporary file to filePath, and the json and time files to a
 * url.
 */
package app.download;

public class DownloadTask {

    /**
     * Values a caller stores in status through setStatus; nothing in this class moves a task from
     * one state to another, and status stays null until set.
     */
    public enum DownloadStatus {
        STATUS_DOWNLOAD_PRE,
        STATUS_DOWNLOAD_PAUSE,
        STATUS_DOWNLOADING,
        STATUS_DOWNLOAD_FINISH,
        STATUS_DOWNLOAD_FAILED,
        STATUS_DOWNLOAD_NO_EXIST
    }

    /**
     * 已经下载的字节数.
     */
    public int lastPosition;
    /**
     * 下载的文件的大小.
     */
    public int size;
    /**
     * 下载进度.
     */
    public float progress;
    /**
     * 已写入临时文件的字节数.
     */
    public int downloadedBytes;
    /**
     * 下载的文件名.
     */
    public String name;
    /**
     * 下载文件的标题.
     */
    public String title;
    /**
     * 下载的文件的url.
     */
    public String url;
    /**
     * 要下载的文件的校验码.
     */
    public String checksum;
    /**
     * 下载文件的存放路径.
     */
    public String filePath;
    /**
     * 下载的状态.
     */
    public DownloadStatus status;
    /**
     * 能否断点续传.
     */
    public boolean resumable;

    /**
     * These suffixes are non-final statics shared by every task, so reassigning one changes every
     * path built after that.
     */
    public static String TEMP_SUFFIX = ".temp";
    public static String JSON_SUFFIX = ".json";
    public static String TIME_SUFFIX = ".time";

    public void setResumable(boolean resumable) {
        this.resumable = resumable;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Example: filePath "/d/a.zip" gives "/d/a.zip.temp"; a null filePath gives "null.temp" by
     * string concatenation.
     */
    public String getTempPath() {
        return filePath + TEMP_SUFFIX;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getName() {
        return name;
    }

    public boolean isResumable() {
        return resumable;
    }

    public int getDownloadedBytes() {
        return downloadedBytes;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public String getTitle() {
        return title;
    }

    public static String toJsonPath(String url) {
        return url + JSON_SUFFIX;
    }

    public String getJsonPath() {
        return toJsonPath(url);
    }

    public static String toTimePath(String url) {
        return url + TIME_SUFFIX;
    }

    /**
     * Multiplies the fraction by 100 and truncates toward zero: 0.5 gives 50, 0.999 gives 99, so
     * 100 appears only once progress reaches 1.0.
     */
    public int getPercent() {
        return (int) (progress * 100);
    }

    public int getSize() {
        return size;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setDownloadedBytes(int downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStatus(DownloadStatus status) {
        this.status = status;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

}
