package unnamed;

import java.io.File;

/**
 * Request body holding a file's content with its media type (null when unknown).
 */
public class FileRequestBody {
    public final MediaType contentType;
    public final File file;

    public FileRequestBody(MediaType contentType, File file) {
        this.contentType = contentType;
        this.file = file;
    }
}
