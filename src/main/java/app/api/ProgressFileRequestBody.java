/*
 * Streams a file as an OkHttp request body and reports upload progress through a listener while it
 * copies the file to the sink in 2048-byte chunks. The content length is the file's length, and
 * the media type is parsed from the urlPath string. The scale field multiplies the progress
 * denominator, so a scale of 2.0 halves every reported percentage. Checked exceptions from reading
 * or writing leave writeTo unchanged through rethrow.
 */
package app.api;

import java.io.File;
import java.io.FileInputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressFileRequestBody extends RequestBody {
    public java.io.File file;
    public java.lang.String urlPath;
    public float scale = 1.0F;
    public app.api.ProgressFileRequestBody.ProgressListener progressListener;
    
    public ProgressFileRequestBody(java.io.File file, java.lang.String urlPath,
    app.api.ProgressFileRequestBody.ProgressListener progressListener) {
        this.urlPath = urlPath;
        this.file = file;
        this.progressListener = progressListener;
    }
    
    @java.lang.Override()
    public long contentLength() {
        return file.length();
    }
    
    @java.lang.Override()
    public MediaType contentType() {
        // OkHttp's MediaType.parse returns null for a string that is not a well-formed media type,
        // and the body then has no content type.
        return MediaType.parse(urlPath);
    }
    
    @java.lang.Override()
    public void writeTo(BufferedSink sink) {
        try {
            file.length();
            byte[] buffer = new byte[2048];
            FileInputStream stream = new FileInputStream(file);
            long uploaded = 0L;
            try {
                while (true) {
                    // For a 5000-byte file with scale 1.0, reads of 2048, 2048 and 904 bytes
                    // report 0, 40 and 81, and the loop ends on -1 without reporting 100.
                    int read = stream.read(buffer);
                    if (read == -1) {
                        return;
                    }
                    // Reports the share already written before this chunk
                    progressListener.onProgress((int) (100L * uploaded / (contentLength() * scale)));
                    uploaded += (long) read;
                    sink.write(buffer, 0, read);
                }
            } finally {
                // The stream is closed whether the loop ends at end of file or a read or write
                // throws.
                stream.close();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }
    
    public ProgressFileRequestBody(java.io.File file, java.lang.String urlPath,
    app.api.ProgressFileRequestBody.ProgressListener progressListener, float scale) {
        this.urlPath = urlPath;
        this.file = file;
        this.progressListener = progressListener;
        this.scale = scale;
    }
    
    /** Passes checked exceptions through unchanged, as the overridden method declares none. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    public static interface ProgressListener {
        
        public void onProgress(int percent);
    }
}
