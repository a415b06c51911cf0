// Stand-in for the Tingyun APM agent's event trace hooks (com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine); no-ops.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

public class NBSEventTraceEngine {
    public static void onClickEventEnter(View view, Object target) {
    }

    public static void onClickEventExit() {
    }
}
