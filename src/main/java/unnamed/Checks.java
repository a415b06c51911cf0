package unnamed;

/**
 * The checks a Dagger component's builder makes on the modules it is given.
 */
public final class Checks {

    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            // Thrown with no message.
            throw new NullPointerException();
        }
        return reference;
    }

    public static void checkBuilderRequirement(Object requirement, Class<?> clazz) {
        if (requirement == null) {
            // The message is the class's canonical name followed by " must be set".
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }
}
