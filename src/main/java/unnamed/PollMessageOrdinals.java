/*
 * Maps each PollMessageKey ordinal to a case number: C_RESPONSE gives 1, S_REQ_LIST gives 2,
 * POLL_INTERVAL gives 3, and any other constant keeps 0. A NoSuchFieldError for a constant absent
 * at run time is caught, so that slot stays 0.
 */
package unnamed;

public class PollMessageOrdinals {
    public static final int[] $SwitchMap$unnamed$PollMessageKey = new int[PollMessageKey.values().length];

    static {
        try {
            $SwitchMap$unnamed$PollMessageKey[PollMessageKey.C_RESPONSE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PollMessageKey[PollMessageKey.S_REQ_LIST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PollMessageKey[PollMessageKey.POLL_INTERVAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
