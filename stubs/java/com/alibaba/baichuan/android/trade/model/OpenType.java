// Stand-in for the Baichuan trade SDK's open mode (com.alibaba.baichuan.android.trade.model.OpenType); the one value the app uses.
package com.alibaba.baichuan.android.trade.model;

public enum OpenType {
    Native
}
