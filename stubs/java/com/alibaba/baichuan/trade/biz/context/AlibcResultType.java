// Stand-in for the Baichuan trade SDK's result kinds (com.alibaba.baichuan.trade.biz.context.AlibcResultType); the one value the app reads.
package com.alibaba.baichuan.trade.biz.context;

public enum AlibcResultType {
    TYPEPAY
}
