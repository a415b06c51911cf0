/*
 * Detects MIUI by reading system properties through reflection on the android.os.SystemProperties
 * class and caches the answer in a static flag.
 */
package unnamed;

import java.lang.reflect.Method;

public class RomUtils {

    //-1 未判断，1 小米，0 非小米
    public static volatile int cachedMiuiState = -1;

    public static String getSystemProperty(String propName) {
        String line;
        try {
            Class SystemProperty = Class.forName("android.os.SystemProperties");
            Method method = SystemProperty.getDeclaredMethod("get", String.class);
            method.setAccessible(true);
            // get is static, so the class object passed as receiver is ignored; any failure, such
            // as the class or method being absent, gives null.
            line = (String) method.invoke(SystemProperty, propName);
        } catch (Exception e) {
            line = null;
        }

        return line;
    }

    public static boolean isMiui() {
        if (cachedMiuiState != -1) {
            return cachedMiuiState == 1;
        }
        try {
            // Any one of these three properties being non-empty counts as MIUI.
            if (StatUtil.isNotEmpty(getSystemProperty("ro.miui.ui.version.code")) ||
                    StatUtil.isNotEmpty(getSystemProperty("ro.miui.ui.version.name")) ||
                    StatUtil.isNotEmpty(getSystemProperty("ro.miui.internal.storage"))) {
                cachedMiuiState = 1;
                return true;
            } else {
                cachedMiuiState = 0;
            }
        } catch (Throwable throwable) {

        }
        // A thrown error returns false without caching, so the next call probes again.
        return false;
    }

}
