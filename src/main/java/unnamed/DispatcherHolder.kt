/*
 * Process-wide mutable slot holding one optional Dispatcher, null until assigned.
 */
package unnamed

object DispatcherHolder {
    var dispatcher: Dispatcher? = null
}
