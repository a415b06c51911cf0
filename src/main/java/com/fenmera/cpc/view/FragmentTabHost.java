/*
 * A TabHost whose tab bodies are empty placeholder views, while each tab's real content is a
 * fragment placed by a FragmentManager into a separate container. setup must run before addTab: it
 * stores the context, manager and container id, and it prepares the TabHost. addTab records a
 * TabInfo per tag. onAttachedToWindow matches those tags to fragments already in the manager,
 * keeping only the current one attached. Each later tab change builds one transaction that
 * detaches the previous tab's fragment and then either adds the new one or attaches it again.
 * setCurrentTab asks the intercept first and can stop the change.
 */
package com.fenmera.cpc.view;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TabWidget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * A TabHost whose tabs are fragments shown in a container outside it (after androidx's
 * FragmentTabHost): a tab's fragment is made on first selection and detached when another tab is
 * selected. An intercept may refuse a tab change, and clearTabs forgets the tabs after clearAllTabs.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {

    /** Asked before a tab is selected; true keeps the current tab. */
    public interface OnTabChangedIntercept {
        boolean isIntercept(String tabId);
    }

    /**
     * The tag links a tab to its fragment through the manager's tag lookup. fragment stays null
     * until it is found by tag or created on first selection.
     */
    public static final class TabInfo {
        public final String tag;
        public final Class<?> clss;
        public final Bundle args;
        public Fragment fragment;

        TabInfo(String tag, Class<?> clss, Bundle args) {
            this.tag = tag;
            this.clss = clss;
            this.args = args;
        }
    }

    /**
     * Kept in the order tabs are added, so a tab index in setCurrentTab maps to its TabInfo when
     * every tab goes through addTab(spec, clss, args).
     */
    private final ArrayList<TabInfo> mTabs = new ArrayList<>();
    private Context mContext;
    private FragmentManager mFragmentManager;
    private int mContainerId;
    private TabHost.OnTabChangeListener mOnTabChangeListener;
    private OnTabChangedIntercept mOnTabChangedIntercept;
    /**
     * The tab whose fragment is currently attached, or null before any tab is shown or after
     * clearTabs.
     */
    private TabInfo mLastTab;
    /**
     * True between attachment to and detachment from the window. Fragment transactions for tab
     * changes run only while it is true.
     */
    private boolean mAttached;

    public FragmentTabHost(Context context) {
        super(context, null);
        // Registers this view with TabHost itself, because the overridden setOnTabChangedListener
        // only stores an outer listener, which onTabChanged calls after switching fragments.
        super.setOnTabChangedListener(this);
    }

    public FragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnTabChangedListener(this);
    }

    /** Shows the tabs' fragments in the view containerId of the host screen. */
    public void setup(Context context, FragmentManager manager, int containerId) {
        // TabHost.setup needs a child with the id android.R.id.tabs, so a horizontal TabWidget is
        // created when the layout has none.
        if (findViewById(android.R.id.tabs) == null) {
            TabWidget tabWidget = new TabWidget(context);
            tabWidget.setId(android.R.id.tabs);
            tabWidget.setOrientation(TabWidget.HORIZONTAL);
            addView(tabWidget, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        super.setup();
        mContext = context;
        mFragmentManager = manager;
        mContainerId = containerId;
    }

    @Override
    public void setOnTabChangedListener(TabHost.OnTabChangeListener l) {
        mOnTabChangeListener = l;
    }

    public void setOnTabChangedIntercept(OnTabChangedIntercept intercept) {
        mOnTabChangedIntercept = intercept;
    }

    public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
        // Each tab's TabHost content is an empty View with zero minimum size, because the visible
        // content is the fragment in mContainerId.
        tabSpec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                View v = new View(mContext);
                v.setMinimumWidth(0);
                v.setMinimumHeight(0);
                return v;
            }
        });
        TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
        // Once attached, onAttachedToWindow will not run again to reconcile this tag, so a
        // fragment already in the manager under this tag is claimed here.
        if (mAttached) {
            // A fragment left under this tag (an earlier tab bar) is taken over, detached.
            info.fragment = mFragmentManager.findFragmentByTag(info.tag);
            if (info.fragment != null && !info.fragment.isDetached()) {
                FragmentTransaction ft = mFragmentManager.beginTransaction();
                ft.detach(info.fragment);
                // commitAllowingStateLoss commits even after the host's state has been saved,
                // where commit would throw.
                ft.commitAllowingStateLoss();
            }
        }
        mTabs.add(info);
        // The TabInfo is added before this call, so it is already in the list when TabHost selects
        // its first tab during addTab and onTabChanged looks the tag up.
        addTab(tabSpec);
    }

    /** Forgets the tabs' fragments list; called after clearAllTabs before the tabs are added anew. */
    public void clearTabs() {
        // The fragments are not removed from the manager. Tabs added again under the same tags
        // while attached take them over in addTab. Clearing mLastTab means the next change
        // detaches nothing from the old list.
        mTabs.clear();
        mLastTab = null;
    }

    @Override
    public void setCurrentTab(int index) {
        // Only an index within mTabs is put to the intercept. An out-of-range index goes straight
        // to TabHost.
        if (mOnTabChangedIntercept != null && index >= 0 && index < mTabs.size()
                && mOnTabChangedIntercept.isIntercept(mTabs.get(index).tag)) {
            // Returning here skips both the fragment switch and the outer listener.
            return;
        }
        super.setCurrentTab(index);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The transaction is started lazily, so no empty transaction is committed when nothing
        // needs to change.
        FragmentTransaction ft = null;
        String currentTag = getCurrentTabTag();
        for (TabInfo tab : mTabs) {
            // Fragments may already exist in the manager, for example after the host is recreated,
            // and they are matched by tag.
            tab.fragment = mFragmentManager.findFragmentByTag(tab.tag);
            if (tab.fragment != null && !tab.fragment.isDetached()) {
                // The current tab's fragment stays attached and becomes mLastTab, so doTabChanged
                // sees no change for it and leaves it alone.
                if (tab.tag.equals(currentTag)) {
                    mLastTab = tab;
                } else {
                    if (ft == null) {
                        ft = mFragmentManager.beginTransaction();
                    }
                    ft.detach(tab.fragment);
                }
            }
        }
        mAttached = true;
        // On a first attach with no fragments found, mLastTab is null, so doTabChanged creates the
        // current tab's fragment and adds it to the same transaction.
        ft = doTabChanged(currentTag, ft);
        if (ft != null) {
            ft.commitAllowingStateLoss();
            // Runs the transaction now, so the current fragment's view exists as soon as the tab
            // host is on screen.
            mFragmentManager.executePendingTransactions();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAttached = false;
    }

    @Override
    public void onTabChanged(String tabId) {
        // Before attachment, only the listener is told; the fragment is placed later by
        // onAttachedToWindow.
        if (mAttached) {
            FragmentTransaction ft = doTabChanged(tabId, null);
            if (ft != null) {
                ft.commitAllowingStateLoss();
            }
        }
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabId);
        }
    }

    private FragmentTransaction doTabChanged(String tag, FragmentTransaction ft) {
        TabInfo newTab = null;
        // There is no break, so if two tabs share a tag, the last one matching wins.
        for (TabInfo tab : mTabs) {
            if (tab.tag.equals(tag)) {
                newTab = tab;
            }
        }
        // Selecting the tab already shown builds no transaction and returns ft unchanged, which
        // may be null.
        if (mLastTab != newTab) {
            if (ft == null) {
                ft = mFragmentManager.beginTransaction();
            }
            if (mLastTab != null && mLastTab.fragment != null) {
                ft.detach(mLastTab.fragment);
            }
            // An unknown tag leaves newTab null: the previous fragment is detached and nothing is
            // shown.
            if (newTab != null) {
                if (newTab.fragment == null) {
                    // The fragment is created by class name through the manager's FragmentFactory.
                    // Its arguments are set before it is added.
                    newTab.fragment = mFragmentManager.getFragmentFactory().instantiate(
                            mContext.getClassLoader(), newTab.clss.getName());
                    newTab.fragment.setArguments(newTab.args);
                    // Adding it under the tab's tag lets later lookups by tag find it.
                    ft.add(mContainerId, newTab.fragment, newTab.tag);
                } else {
                    ft.attach(newTab.fragment);
                }
            }
            mLastTab = newTab;
        }
        return ft;
    }
}
