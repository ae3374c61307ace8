package unnamed;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * A cache key: b writes the key's identity into a digest; a_2 is the charset of its text.
 */
public interface xr0 {
    Charset a_2 = StandardCharsets.UTF_8;

    void b(MessageDigest messageDigest);
}
