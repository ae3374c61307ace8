package unnamed;

/** A container, or image data, that is malformed. */
public class ConfigException extends ParserException {
    public ConfigException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ConfigException forMalformedContainer(Throwable cause, String message) {
        return new ConfigException(message, cause);
    }
}
