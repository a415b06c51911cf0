/*
 * Holds the extra HTTP headers that CommonWebView.loadUrl sends with every URL it loads.
 */
package com.fenmera.cpc.h5;

import java.util.HashMap;

/**
 * 网页请求头设置
 */
public class WebViewHeadSetting {
    public static HashMap headMap = new HashMap();

    static {
        headMap.put("X-Requested-With", (Object) null);
    }
}
