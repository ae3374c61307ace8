package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;

/**
 * OkHttp MultipartBody.Part: one form-data part with its field name, file name, content type
 * and bytes.
 */
public class MultipartPart {
    public String name;
    public String filename;
    public MediaType contentType;
    public byte[] content;

    public MultipartPart() {
    }

    public MultipartPart(String name, String filename, MediaType contentType, byte[] content) {
        this.name = name;
        this.filename = filename;
        this.contentType = contentType;
        this.content = content;
    }

    /**
     * A file part under the conventional field name "file", named fileName, with the body's
     * media type and the file's bytes.
     */
    public static MultipartPart createFormData(String fileName, FileRequestBody body) {
        return new MultipartPart("file", fileName, body.contentType, readFile(body.file));
    }

    static byte[] readFile(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
