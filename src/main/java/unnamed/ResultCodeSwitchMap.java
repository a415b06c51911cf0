/*
 * Maps each ResultCode constant's ordinal to a case number from 1 to 4 for switching on it; a
 * constant absent at run time throws NoSuchFieldError, which is caught so its entry stays 0.
 */
package unnamed;

public class ResultCodeSwitchMap {
        public static final int[] $SwitchMap$unnamed$ResultCode = new int[ResultCode.values().length];

        static {
            try {
                $SwitchMap$unnamed$ResultCode[ResultCode.Ok.ordinal()] = 1;
            } catch (NoSuchFieldError e) {
            }
            try {
                $SwitchMap$unnamed$ResultCode[ResultCode.ErrorInternal.ordinal()] = 2;
            } catch (NoSuchFieldError e) {
            }
            try {
                $SwitchMap$unnamed$ResultCode[ResultCode.ErrorSession.ordinal()] = 3;
            } catch (NoSuchFieldError e) {
            }
            try {
                $SwitchMap$unnamed$ResultCode[ResultCode.ErrorDebugNotStart.ordinal()] = 4;
            } catch (NoSuchFieldError e) {
            }
        }
    }
