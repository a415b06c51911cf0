// Stand-in for the Baichuan trade SDK's page base class (com.alibaba.baichuan.android.trade.page.AlibcBasePage).
package com.alibaba.baichuan.android.trade.page;

public abstract class AlibcBasePage {
}
