package unnamed;

/** Makes new extractors to try on a stream. */
public interface ExtractorSource {
    TsExtractorBase[] createInterceptors();
}
