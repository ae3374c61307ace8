package unnamed;

/**
 * An emoji configuration that loads its metadata through a font-provider loader.
 */
public final class EmojiFontConfig {
    public final FontRequestLoader metadataLoader;

    public EmojiFontConfig(FontRequestLoader metadataLoader) {
        this.metadataLoader = metadataLoader;
    }
}
