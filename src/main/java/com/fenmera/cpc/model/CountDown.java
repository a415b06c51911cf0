/*
 * Counter that decrements total; complete once total is zero or negative.
 */
package com.fenmera.cpc.model;

public class CountDown {

    public int total;

    public CountDown(int total) {
        this.total = total;
    }

    public void decrease() {
        total--;
    }

    public boolean isComplete() {
        return total <= 0;
    }
}
