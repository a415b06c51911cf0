/*
 * Maps RequestKey ordinals to case numbers 1 through 7, in the order SESSION_ID, VERSION, APP_KEY,
 * DEVICE_INFO, DEVICE_TYPE, DEVICE_ID, LAST_SESSION_ID. Constants not listed keep 0.
 */
package unnamed;

public class RequestKeyOrdinals {
    /**
     * Sized from values().length, so every ordinal indexes a slot and the array starts as all
     * zeros.
     */
    public static final int[] $SwitchMap$unnamed$RequestKey = new int[RequestKey.values().length];

    static {
        // Each assignment has its own guard: if a constant no longer exists at run time,
        // NoSuchFieldError skips only that entry and the rest still fill.
        try {
            $SwitchMap$unnamed$RequestKey[RequestKey.SESSION_ID.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RequestKey[RequestKey.VERSION.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RequestKey[RequestKey.APP_KEY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RequestKey[RequestKey.DEVICE_INFO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RequestKey[RequestKey.DEVICE_TYPE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RequestKey[RequestKey.DEVICE_ID.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$RequestKey[RequestKey.LAST_SESSION_ID.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
