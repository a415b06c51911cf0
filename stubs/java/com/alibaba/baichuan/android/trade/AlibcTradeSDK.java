// Stand-in for the Alibaba Baichuan trade SDK's entry class (com.alibaba.baichuan.android.trade.AlibcTradeSDK),
// which no registry serves: init always succeeds, and the taoke parameters are kept for later reads.
package com.alibaba.baichuan.android.trade;

import android.content.Context;
import android.util.Log;

import com.alibaba.baichuan.android.trade.callback.AlibcTradeInitCallback;
import com.alibaba.baichuan.trade.biz.core.taoke.AlibcTaokeParams;

public class AlibcTradeSDK {
    /** The parameters last passed to setTaokeParams. */
    public static AlibcTaokeParams taokeParams;

    public static void asyncInit(Context context, AlibcTradeInitCallback callback) {
        Log.i("AlibcTradeSDK", "stand-in init");
        callback.onSuccess();
    }

    public static void setTaokeParams(AlibcTaokeParams params) {
        taokeParams = params;
    }
}
