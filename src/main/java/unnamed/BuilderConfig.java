package unnamed;

/** Settings of a builder class named by annotation. */
public final class BuilderConfig {
}
