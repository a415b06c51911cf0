// Stand-in for the Baichuan trade SDK's order list page (com.alibaba.baichuan.android.trade.page.AlibcMyOrdersPage).
package com.alibaba.baichuan.android.trade.page;

public class AlibcMyOrdersPage extends AlibcBasePage {
    public final int status;
    public final boolean allOrder;

    public AlibcMyOrdersPage(int status, boolean allOrder) {
        this.status = status;
        this.allOrder = allOrder;
    }

    @Override
    public String toString() {
        return "orders " + status;
    }
}
