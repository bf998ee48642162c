/*
 * Collects file-system helpers around the app's folder on external storage: building and creating
 * subdirectory paths, measuring free space, deleting and copying files, unpacking zip archives,
 * and queuing the banner image download. Most directory getters end in a separator, but
 * getSystemRootPath, getPictureDir and getAudioDir do not, so append one before adding a file
 * name. getImagePath, getTakePicDir, getPictureDir and createDir create missing folders, while
 * getAudioDir, getAppSubDir and getCameraDir only build the string. copyFile and unzip catch and
 * print exceptions, so failure shows only as a false result or a missing file.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import app.storage.cache.CacheStore;
import app.download.DownloadTask;
import app.download.manager.DownloadManager;
import app.live.util.HashUtils;
import com.alvirex.model.BannerInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * @Description: 存储相关帮助类
 */
public class StorageUtils {

    /** app存储文件目录名称 */
    public static String APP_DIR_NAME = "com.taxbank.invoice";
    public static final int BUFFER_SIZE = 2048;
    /**
     * Resolved once when the class loads, from the external storage root at that moment.
     */
    public static String IMAGE_DIR_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + APP_DIR_NAME + File.separator + "image" + File.separator;
    public static String PICTURE_DIR_NAME = "picture";
    public static String AUDIO_DIR_NAME = "audio";
    /** 防止被实例化 */
    public StorageUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 递归删除文件或者文件夹
     *
     * @param fileOrDirectory
     */
    public static void deleteRecursively(File fileOrDirectory) {
        // Files are deleted directly. A directory's children are removed depth first before the
        // directory itself, since a non-empty directory cannot be deleted. Delete results are
        // ignored, so a child that fails to delete leaves the tree partly removed without notice.
        if (fileOrDirectory.isFile()) {
            fileOrDirectory.delete();
            return;
        }

        if (fileOrDirectory.isDirectory()) {
            File[] childFiles = fileOrDirectory.listFiles();
            if (childFiles == null || childFiles.length == 0) {
                fileOrDirectory.delete();
                return;
            }

            for (int i = 0; i < childFiles.length; i++) {
                deleteRecursively(childFiles[i]);
            }
            fileOrDirectory.delete();
        }
    }

    /**
     * Walks the tree and returns false as soon as any directory's listing comes back null, which
     * File.list does when the directory cannot be read. Plain files and missing paths count as
     * accessible.
     */
    public static boolean isDirectoryAccessible(File file) {
        if (file.isDirectory()) {
            final String children[] = file.list();
            if (children == null)
                return false;
            for (int i = 0; i < children.length; i++) {
                if (!isDirectoryAccessible(new File(file, children[i])))
                    return false;
            }
        }
        return true;
    }

    /**
     * Creates the image folder if needed and returns its path plus picName and ".jpg"; the file
     * itself is not created.
     */
    public static String getImagePath(String picName) {
        File appDir = new File(IMAGE_DIR_PATH);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return IMAGE_DIR_PATH + picName + ".jpg";
    }

    /**
     * 获取外部存储根目录
     *
     * @return
     */
    public static String getExternalRootPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static String getTakePicDir() {
        return createDir(getAppSubDir("take_pic"));
    }

    public static String getCameraDir() {
        return getExternalRootPath() + "DCIM" + File.separator + "Camera" + File.separator;
    }

    /**
     * 获取系统根目录
     *
     * @return
     */
    public static String getSystemRootPath() {
        return Environment.getRootDirectory().getAbsolutePath();
    }

    /**
     * 判断是否已经插入sd卡
     *
     * @return
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }



    /**
     * 获取外部存储空间大小，单位：字节
     *
     * @return
     */
    public static long getAvailableSize() {
        if (isSdCardMounted()) {
            StatFs statFs = new StatFs(getExternalRootPath());
            // Four blocks are held back from the reported free count. The int block size times the
            // long block count is computed as a long, so large volumes do not overflow.
            long availableBlocks = statFs.getAvailableBlocks() - 4;
            return statFs.getBlockSize() * availableBlocks;
        }
        return 0;
    }

    /**
     * 获取存储空间大小，单位：字节
     *
     * @return
     */
    public static long getAvailableSpace(String path) {
        String parentPath = "";
        // Paths under external storage are measured on that volume. Any other path is measured on
        // the data directory, whatever volume it actually lives on.
        if (path.startsWith(getExternalRootPath())) {
            parentPath = getExternalRootPath();
        } else {
            parentPath = Environment.getDataDirectory().getAbsolutePath();
        }
        StatFs statFs = new StatFs(parentPath);
        long availableBlocks = statFs.getAvailableBlocks() - 4;
        return statFs.getBlockSize() * availableBlocks;
    }

    public static void copyFile(String oldPath, String newPath) {
        try {
            int bytesum = 0;
            int byteread = 0;
            File oldfile = new File(oldPath);
            // A missing source is skipped silently. Otherwise the target is created or
            // overwritten, and both streams close through try-with-resources. The running byte
            // total is only printed.
            if (oldfile.exists()) {
                // 读入原文件
                try (InputStream inStream = new FileInputStream(oldPath);
                     FileOutputStream fs = new FileOutputStream(newPath)) {
                    byte[] buffer = new byte[1444];
                    while ((byteread = inStream.read(buffer)) != -1) {
                        bytesum += byteread;
                        System.out.println(bytesum);
                        fs.write(buffer, 0, byteread);
                    }
                }
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
        }
    }

    /**
     * 解压zip文件
     *
     * @param parent   解压文件存放路径
     * @param filepath 压缩文件路径
     */
    public static boolean unzip(String parent, String filepath) {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(filepath))) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            ZipEntry entry = null;
            String name = "";
            while ((entry = in.getNextEntry()) != null) {
                if (!entry.isDirectory()) {

                    // Any name containing ".png" in any letter case is cut at its last dot, so
                    // "img/logo.png" is written as "img/logo" and "a.png.tmp" as "a.png".
                    name = parent + File.separator + entry.getName();
                    // 含.png时去掉最后一个扩展名
                    if (name.toLowerCase().contains(".png"))
                        name = name.substring(0, name.lastIndexOf('.'));
                    // The check runs on the final name. An entry such as "../x" that resolves
                    // outside parent raises an exception, which ends the whole unzip with false.
                    if (!isInsideDir(parent, name)) {
                        throw new IOException("Invalid zip entry: " + entry.getName());
                    }

                    // No parent folders are created for file entries. An archive must therefore
                    // list a file's directory entry before the file, or FileNotFoundException ends
                    // the unzip with false.
                    try (BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(name), BUFFER_SIZE)) {
                        int readTime = 0;
                        while ((len = in.read(buffer, 0, BUFFER_SIZE)) != -1) {
                            out.write(buffer, 0, len);
                            // The fifth zero-byte read within one entry stops the unzip with
                            // false, keeping what was written so far.
                            if (len == 0) {
                                if (readTime++ > 3) {
                                    out.flush();
                                    return false;
                                }
                            }
                        }
                        out.flush();
                    }
                } else {
                    File folder = new File(parent + File.separator + entry.getName());
                    if (!isInsideDir(parent, folder.getPath())) {
                        throw new IOException("Invalid zip entry: " + entry.getName());
                    }
                    // Directory entries are recreated: delete removes an existing folder only if
                    // it is empty, then mkdirs builds the path.
                    folder.delete();
                    folder.mkdirs();
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Both paths are made canonical, which resolves ".." segments. The target must start with
     * parent plus a separator, or equal parent itself. For parent "/sd/out", "/sd/out/a.png"
     * passes, while "/sd/outside/a" and "/sd/out/../b" fail.
     */
    private static boolean isInsideDir(String parent, String path) throws IOException {
        String base = new File(parent + File.separator).getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base += File.separator;
        }
        String target = new File(path).getCanonicalPath();
        return target.startsWith(base) || (target + File.separator).equals(base);
    }

    /**
     * 获取app在sd卡上的子目录
     * @return
     */
    public static String getAppSubDir(String dirName) {
        return getExternalRootPath() + APP_DIR_NAME + File.separator + dirName + File.separator;
    }

    public static String getPictureDir() {
        // Creates the folder on demand, whereas getAudioDir only builds the path.
        File appDir = new File(getExternalRootPath() + APP_DIR_NAME + File.separator + PICTURE_DIR_NAME);
        if (!appDir.exists()) {
            appDir.mkdirs();
        }
        return getExternalRootPath() + APP_DIR_NAME + File.separator + PICTURE_DIR_NAME;

    }

    public static String getAudioDir() {
        return  getExternalRootPath() + APP_DIR_NAME + File.separator + AUDIO_DIR_NAME;
    }

    public static String createDir(String path) {
        File f = new File(path);
        if (!f.exists()) {
            f.mkdirs();
        }
        return path;
    }

    public static void loadBannerIcon(final BannerInfo info, final Context context) {
        if (info == null) {
            return;
        } else {
            // The download file name is the hash of the icon address plus ".jpg", so the same icon
            // always maps to the same file. The banner is cached under "SplashScreen" only when
            // that download has already finished. Otherwise the download is queued, and a later
            // call has to do the caching.
            String fileName = HashUtils.toHash(info.getIcon()) + ".jpg";
            if (DownloadManager.getDefault().getStatus(fileName) == DownloadTask.DownloadStatus.STATUS_DOWNLOAD_FINISH) {
                // 图片已下载完成，缓存闪屏信息
                CacheStore.put("SplashScreen", info);
                return;
            }
            DownloadManager.getDefault().enqueue(info.getIcon(), fileName, false, null);
        }
    }
}
