/*
 * Keeps a fixed ServiceCoordinator and two volatile fields, so threads see metadataRepo and
 * dataLoader updates.
 */
package unnamed;

public final class ServiceHolder {

    public volatile EmojiMetadataRepo metadataRepo;
    public final ServiceCoordinator coordinator;

    public volatile DataLoader dataLoader;

    public ServiceHolder(ServiceCoordinator serviceCoordinator) {
        this.coordinator = serviceCoordinator;
    }
}
