/*
 * Triggers the ASSEMBLE_PUSH_FTOS service, and limits those triggers. sendFtos looks the service
 * up through tn0 and calls its a() only when the lookup is non-null. sendFtosThrottled adds two
 * checks first: the ftosEnabled switch, and a five-minute gap.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;

/**
 * 给Assemble Push用Touch OS参数的辅助类
 */
public class AssembleFtosHelper {

    public static long lastFtosTime;

    /**
     * 网络变化时注册 fun touch os
     *
     * @param context 上下文
     */
    public static void sendFtos(Context context) {
        zl0 assembleFtos = tn0.d(context)
                .c(sn0.ASSEMBLE_PUSH_FTOS);
        if (assembleFtos != null) {
            gl0.i("ASSEMBLE_PUSH :  register fun touch os when network change!");
            assembleFtos.a();
        }
    }

    public static void sendFtosThrottled(Context context) {
        // elapsedRealtime counts from boot, so changing the wall clock does not shorten or stretch
        // the gap.
        long currentTimeMillis = SystemClock.elapsedRealtime();
        if (!isFtosEnabled()) {
            return;
        }
        // 仅在5分钟内无ftos请求记录时才上报
        if (lastFtosTime <= 0 || (lastFtosTime + 5 * 60 * 1000 <= currentTimeMillis)) {
            lastFtosTime = currentTimeMillis;
            sendFtos(context);
        }
    }

    public static volatile boolean ftosEnabled;

    public static boolean isFtosEnabled() {
        return ftosEnabled;
    }

}
