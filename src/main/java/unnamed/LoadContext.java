package unnamed;

/**
 * The shared state that load jobs and model loaders are built in.
 */
public class LoadContext {
}
