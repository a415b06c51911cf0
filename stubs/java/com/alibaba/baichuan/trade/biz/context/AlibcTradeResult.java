// Stand-in for the Baichuan trade SDK's trade result (com.alibaba.baichuan.trade.biz.context.AlibcTradeResult).
package com.alibaba.baichuan.trade.biz.context;

public class AlibcTradeResult {
    public AlibcResultType resultType;
}
