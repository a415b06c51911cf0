/*
 * Maps each RunEnvironment ordinal to a fixed case number from 1 to 4, so a switch over those
 * constants can branch on an int.
 */
package unnamed;

public final class RunEnvironmentSwitchMap {

    public static final int[] $SwitchMap$unnamed$RunEnvironment = new int[RunEnvironment.values().length];

    static {
        // A constant missing at run time raises NoSuchFieldError, which is ignored and leaves its
        // slot at 0.
        try {
            $SwitchMap$unnamed$RunEnvironment[RunEnvironment.ONLINE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RunEnvironment[RunEnvironment.PREPARE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RunEnvironment[RunEnvironment.TEST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RunEnvironment[RunEnvironment.TEST_SANDBOX.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
