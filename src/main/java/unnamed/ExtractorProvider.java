package unnamed;

/** Makes new extractors to try on a stream. */
public interface ExtractorProvider {
    TsExtractorBase[] createExtractors();
}
