// Stand-in for the Baichuan trade SDK's internal init-state holder (com.alibaba.baichuan.android.trade.a_2),
// which the app clears after a second init; only the field it writes.
package com.alibaba.baichuan.android.trade;

public class a_2 {
    public static Object initResult;
}
