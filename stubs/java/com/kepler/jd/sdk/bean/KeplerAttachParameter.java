// Stand-in for the JD Kepler SDK's attach parameter (com.kepler.jd.sdk.bean.KeplerAttachParameter).
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
    public String customerInfo;

    public void setCustomerInfo(String customerInfo) {
        this.customerInfo = customerInfo;
    }
}
