package com.fenmera.cpc.base

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import io.reactivex.disposables.CompositeDisposable

/**
 * Binds a screen's data to its views while the screen lives: added as an observer of the
 * screen's lifecycle, it drops its subscriptions when the screen is destroyed.
 */
abstract class BaseBinder : DefaultLifecycleObserver {

    protected val disposables = CompositeDisposable()

    /**
     * clear() disposes the current subscriptions but, unlike dispose(), keeps the container usable
     * for new ones.
     */
    override fun onCreate(owner: LifecycleOwner) {
    }

    override fun onDestroy(owner: LifecycleOwner) {
        disposables.clear()
    }
}
