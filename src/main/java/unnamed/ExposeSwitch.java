package unnamed;

/**
 * Turns the exposure report off: ExposeReporter sends nothing while disabled is set. It is on by
 * default.
 */
public class ExposeSwitch {
    /**
     * Defaults to false, so reports go out until it is set.
     */
    public static boolean disabled;
}
