/*
 * General overlay that alternates a loading indicator with an error view and turns taps on the
 * error view into retries. showLoading covers pending work. showError, showNetworkError and
 * showErrorType present failures, each first hiding the loader. updateState picks the error kind
 * from current connectivity, and hide drops the overlay entirely.
 */
package com.fenmera.cpc.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.telvodor.tiaotiaoandroid.R
import com.fenmera.cpc.R as AppR

import unnamed.NetworkUtil

class LoadStateView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Stays null until setRetryListener is called, in which case a tap is ignored.
     */
    private var listener: OnRetryListener? = null

    init {
        // The inflated children attach directly to this view, which is what makes the later
        // findViewById lookups succeed.
        LayoutInflater.from(context).inflate(R.layout.load_state_view, this)
    }

    fun hide() {
        visibility = View.GONE
    }

    fun setRetryListener(vararg listeners: OnRetryListener, action: () -> Unit) {
        // The first listener wins, and any extra ones are ignored. Passing none wraps the lambda
        // in LoadStateViewActionRetryListener instead.
        listener = if (listeners.isNotEmpty()) listeners[0] else LoadStateViewActionRetryListener(action)
    }

    fun showError() {
        visibility = View.VISIBLE
        // The loader must be hidden and the error child shown before its content is filled in.
        hideLoading()
        findViewById<ErrorView>(AppR.id.errorView).showError()
    }

    fun showErrorType(type:ErrorView.ErrorType){
        visibility = View.VISIBLE
        hideLoading()
        (findViewById<View>(AppR.id.errorView) as ErrorView).showErrorType(type)
    }

    fun updateState() {
        // Connectivity is checked at call time: online leads to showError, offline to
        // showNetworkError.
        if (NetworkUtil.isNetworkAvailable()) {
            showError()
        } else {
            showNetworkError()
        }
    }

    fun hideLoading() {
        // Makes the overlay itself visible too; callers wanting it gone must call hide.
        visibility = View.VISIBLE
        findViewById<LinearLayout>(AppR.id.loadingView).visibility = View.GONE
        findViewById<ErrorView>(AppR.id.errorView).visibility = View.VISIBLE
    }

    fun showLoading() {
        // Shows the loader and removes the error child, the inverse of hideLoading.
        visibility = View.VISIBLE
        findViewById<LinearLayout>(AppR.id.loadingView).visibility = View.VISIBLE
        findViewById<ErrorView>(AppR.id.errorView).visibility = View.GONE
    }

    fun showNetworkError() {
        visibility = View.VISIBLE
        hideLoading()
        (findViewById<View>(AppR.id.errorView) as ErrorView).showNetworkError()
    }

    /**
     * Only reached for XML inflation; instances built in code get no tap handler from here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // Reading listener inside the lambda lets it be replaced after binding.
        findViewById<ErrorView>(AppR.id.errorView).setOnClickListener {
            listener?.onRetry()
        }
    }

    /**
     * Tap-to-retry callback for this overlay.
     */
    interface OnRetryListener {

        public fun onRetry()
    }
}
