/*
 * Overlay for cart screens that switches between a loading indicator and an error view, both
 * inflated from a layout. It passes taps on the error view to a retry listener. Callers use
 * showLoading while work runs, then show a plain, network, cart or typed error, or call
 * updateState to choose by connectivity. hide removes the whole overlay.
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

class CartLoadStateView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Null until setRetryListener runs; a tap on the error view before that does nothing.
     */
    private var listener: OnRetryListener? = null

    init {
        // Inflates with this FrameLayout as root, so loadingView and errorView become children
        // that the findViewById calls below can reach.
        LayoutInflater.from(context).inflate(R.layout.cart_load_state_view, this)
    }

    fun hide() {
        visibility = View.GONE
    }

    fun setRetryListener(vararg listeners: OnRetryListener, action: () -> Unit) {
        // Only the first passed listener is kept. With none, the trailing lambda is wrapped, so
        // setRetryListener { reload() } stores an ActionRetryListener that calls reload.
        listener = if (listeners.isNotEmpty()) listeners[0] else ActionRetryListener(action)
    }

    fun showError() {
        visibility = View.VISIBLE
        // Swaps the loading child for the error child before the error content is set.
        hideLoading()
        findViewById<ErrorView>(AppR.id.errorView).showError()
    }

    fun showCartError(){
        // Shorthand for the Cart variant of showErrorType.
        showErrorType(ErrorView.ErrorType.Cart)
    }

    fun showErrorType(type:ErrorView.ErrorType){
        visibility = View.VISIBLE
        hideLoading()
        (findViewById<View>(AppR.id.errorView) as ErrorView).showErrorType(type)
    }

    fun updateState() {
        // With a connection, the failure is shown as a general error; without one, the network
        // error variant is shown.
        if (NetworkUtil.isNetworkAvailable()) {
            showError()
        } else {
            showNetworkError()
        }
    }

    fun hideLoading() {
        // This also forces the overlay visible, so it cannot be used to hide everything; hide does
        // that.
        visibility = View.VISIBLE
        findViewById<LinearLayout>(AppR.id.loadingView).visibility = View.GONE
        findViewById<ErrorView>(AppR.id.errorView).visibility = View.VISIBLE
    }

    /**
     * Loading and error children are mutually exclusive: after this call or hideLoading, exactly
     * one of them is visible.
     */
    fun showLoading() {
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
     * Framework calls this only when the view comes from XML; when built in code, no tap handler
     * is attached here.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // The listener is read at tap time, so a later setRetryListener takes effect without
        // rebinding the click handler.
        findViewById<ErrorView>(AppR.id.errorView).setOnClickListener {
            listener?.onRetry()
        }
    }

    /**
     * Callback fired when the error view is tapped.
     */
    interface OnRetryListener {

        public fun onRetry()
    }
}
