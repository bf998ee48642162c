/*
 * Streams a file as an OkHttp request body in 2048-byte chunks and reports upload progress through
 * the Handler it is given. writeTo copies each chunk to the sink and posts a ProgressRunnable with
 * the running byte total; on the handler's thread that calls callback.onProgress with an integer
 * percentage. contentLength reports the file's size, which writeTo reads again for its total.
 */
package app.net.http;

import android.os.Handler;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class UploadRequestBody extends RequestBody {
    public File file;
    public ProgressCallback callback;
    public static final int BUFFER_SIZE = 2048;
    public Handler handler;

    public UploadRequestBody(File file, ProgressCallback callback, Handler uiHandler) {
        this.file = file;
        this.callback = callback;
        this.handler = uiHandler;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() throws IOException {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];

        // The stream is closed in the finally block even if a read or sink.write throws.
        FileInputStream in = new FileInputStream(file);
        long uploaded = 0;
        try {
            int read;
            while ((read = in.read(buffer)) != -1) {
                uploaded += read;
                // update progress on ui thread, this chunk counted, so the last report is 100
                handler.post(new ProgressRunnable(uploaded, fileLength));
                // Progress for a chunk is posted before the chunk is written, so a report can run
                // slightly ahead of the bytes handed to the sink.
                sink.write(buffer, 0, read);
            }
        } finally {
            in.close();
        }
    }

    /**
     * Inner, not static, so it reaches the enclosing body's callback when it runs.
     */
    public class ProgressRunnable implements Runnable {
        public long current;
        public long total;

        public ProgressRunnable(long current, long total) {
            this.current = current;
            this.total = total;
        }

        public void run() {
            // Skips a zero count or total, which avoids dividing by zero; 100 * current is done in
            // long, so 1024 of 4096 bytes reports 25.
            if (current != 0 && total != 0) {
                callback.onProgress((int) ((100 * current) / total), current, total);
            }
        }
    }

}
