package app.live.util;

/**
 * 压缩工具。UploadTask.compressHandler 的类型。
 */
public class CompressUtils {

    /**
     * 进行中的压缩的句柄。
     */
    public interface CompressHandler {
    }
}
