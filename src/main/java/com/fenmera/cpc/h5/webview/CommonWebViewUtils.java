/*
 * Holds a single compile-time flag, isSecureModeOpen, fixed to true.
 */
package com.fenmera.cpc.h5.webview;

public class CommonWebViewUtils {

    public static final boolean isSecureModeOpen = true;
}
