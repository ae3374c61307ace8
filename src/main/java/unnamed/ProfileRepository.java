package unnamed;

/**
 * Holds the cached profile that list rows read.
 */
public final class ProfileRepository {
    private static final ProfileRepository INSTANCE = new ProfileRepository();

    /** The cached profile; only the weight unit is read. */
    public static final class Profile {
        public int weightUnit;
    }

    private final Profile profile = new Profile();

    public static ProfileRepository getInstance() {
        return INSTANCE;
    }

    public Profile getProfile() {
        return profile;
    }
}
