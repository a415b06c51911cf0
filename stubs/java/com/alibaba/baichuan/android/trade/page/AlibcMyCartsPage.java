// Stand-in for the Baichuan trade SDK's cart page (com.alibaba.baichuan.android.trade.page.AlibcMyCartsPage).
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyCartsPage extends AlibcBasePage {
    @Override
    public String toString() {
        return "cart";
    }
}
