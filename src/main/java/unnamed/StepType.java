package unnamed;

/**
 * Steps of the network diagnostics, in the order they run: network available, API host
 * resolved, TCP connection, TLS handshake, HTTP request.
 */
public enum StepType {
    NETWORK,
    DNS,
    TCP,
    TLS,
    HTTP
}
