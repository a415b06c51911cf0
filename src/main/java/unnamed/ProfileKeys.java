package unnamed;

/**
 * Preference keys of the user profile.
 */
public class ProfileKeys {
    /**
     * Renaming this value loses whatever is already stored under the old key.
     */
    public static final String CHILD_KEY = "child_key";
}
