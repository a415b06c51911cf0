/*
 * Adapts a plain lambda to LoadStateView's retry callback, invoking it on each retry.
 */
package com.fenmera.cpc.view

class LoadStateViewActionRetryListener(private val action: () -> Unit) : LoadStateView.OnRetryListener {
    override fun onRetry() {
        action()
    }
}
