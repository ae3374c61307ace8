package unnamed;

import java.io.File;

/**
 * The avatar image part of account/avatar/upload.
 */
public class AvatarUpload extends MultipartPart {
    public AvatarUpload(File file) {
        super("file", file.getName(), MediaTypeParser.parse("image/jpeg"), readFile(file));
    }
}
