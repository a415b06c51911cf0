/*
 * Adapts a plain lambda to CartLoadStateView's retry callback, running it on each retry.
 */
package com.fenmera.cpc.view

class ActionRetryListener(private val action: () -> Unit) : CartLoadStateView.OnRetryListener {
    override fun onRetry() {
        action()
    }
}
