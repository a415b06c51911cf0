package com.fenmera.cpc;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run its own code under Robolectric (its default shadow keeps the tabs in a list of
 * its own and puts their indicators in the host, outside the TabWidget, where no tap reaches them).
 * Named, with RealTabSpec, in robolectric.properties.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** Its tab specs keep their indicator and content for TabHost, likewise. */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
