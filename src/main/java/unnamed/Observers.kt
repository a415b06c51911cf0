package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

object Observers {
    /**
     * Hands each value of liveData to callback while owner is at least started.
     */
    @JvmStatic
    fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, callback: ResultCallback<T>) {
        // The observer is removed when owner is destroyed. A value set while owner is stopped is
        // delivered when it starts again, but only the latest one.
        liveData.observe(owner, Observer { callback.onResult(it) })
    }
}
