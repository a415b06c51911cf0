package com.fenmera.cpc.model;

/**
 * Target of the header slide animations: ObjectAnimator.ofInt(obj, "val", ...) drives the offset
 * through setVal.
 */
public class AnimObject {

    public int val;

    public int getVal() {
        return val;
    }

    /**
     * Keep getVal and setVal: the animator finds them by the property name "val".
     */
    public void setVal(int val) {
        this.val = val;
    }
}
