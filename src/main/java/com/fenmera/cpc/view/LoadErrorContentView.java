/*
 * A FrameLayout that stacks a content holder, an ErrorView and a centred ProgressBar, and shows
 * one of three states through show. showContent and showLoading differ only in the spinner. The
 * empty, error, typed and network variants show the ErrorView and then set its text. At
 * construction, the content holder is visible and the other two are gone.
 */
package com.fenmera.cpc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * A load screen's body in one of three states: loading (a spinner), an error or empty page
 * (ErrorView), or the content the screen set with setupContentView.
 */
public class LoadErrorContentView extends FrameLayout {
    public FrameLayout contentRoot;
    public ErrorView errorView;
    public ProgressBar loadingView;

    public LoadErrorContentView(Context context) {
        this(context, null);
    }

    public LoadErrorContentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadErrorContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Added first, so the error page and the spinner, added later, draw above it.
        contentRoot = new FrameLayout(context);
        addView(contentRoot, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        errorView = new ErrorView(context);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;
        addView(loadingView, params);
    }

    public ViewGroup getContentRoot() {
        return contentRoot;
    }

    /**
     * Earlier content is removed, so the holder carries one content view at a time.
     */
    public void setupContentView(View contentView) {
        contentRoot.removeAllViews();
        contentRoot.addView(contentView);
    }

    public ErrorView getErrorView() {
        return errorView;
    }

    public void showLoading() {
        show(loadingView);
    }

    public void showContent() {
        show(contentRoot);
    }

    public void showEmpty() {
        show(errorView);
        errorView.showEmpty();
    }

    public void showError() {
        show(errorView);
        errorView.showError();
    }

    /**
     * Each ErrorType shows that page's own text, with the second line hidden.
     */
    public void showError(ErrorView.ErrorType type) {
        show(errorView);
        errorView.showErrorType(type);
    }

    public void showNoNetwork() {
        show(errorView);
        errorView.showNetworkError();
    }

    /** The content stays laid out under the loading spinner; the error page covers it. */
    public final void show(View view) {
        // Any view other than errorView or loadingView gives the same result as showContent:
        // content visible, both others gone.
        contentRoot.setVisibility(view == errorView ? GONE : VISIBLE);
        errorView.setVisibility(view == errorView ? VISIBLE : GONE);
        loadingView.setVisibility(view == loadingView ? VISIBLE : GONE);
    }
}
