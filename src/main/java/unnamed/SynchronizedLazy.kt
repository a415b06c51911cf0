/*
 * Computes a value once with double-checked locking. The volatile read returns a computed value
 * without locking; otherwise the first caller to take the lock runs the initializer. The lock is
 * the given object, or this instance when none is passed.
 */
package unnamed

import java.io.Serializable

class SynchronizedLazy<T>(initializer: () -> T, lockObject: Any? = null) :
    Lazy<T>, Serializable{
    private var initializer: (() -> T)? = initializer
    /**
     * InstanceHolder marks "not computed yet", so a null result still counts as initialized.
     */
    @Volatile private var _value: Any? = InstanceHolder
    private val lock = lockObject ?: this

    fun isInitialized() = _value !== InstanceHolder

    override fun toString(): String {
        return if(isInitialized()) value.toString() else "Lazy value not initialized yet."
    }

    override val value: T
        get() {
            val _v1 = _value
            if(_v1 !== InstanceHolder){
                return _v1 as T
            }

            return synchronized(lock){
                val _v2 = _value
                if(_v2 !== InstanceHolder) _v2 as T
                else {
                    val typedValue = initializer!!()
                    _value = typedValue
                    // Dropping the initializer lets whatever it captured be collected after its
                    // single run.
                    initializer = null
                    typedValue
                }
            }
        }
}
