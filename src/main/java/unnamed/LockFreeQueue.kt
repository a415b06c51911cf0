/*
 * A queue that is a chain of LockFreeQueueNode segments reached through _cur, starting with a node
 * built from 8 and the singleConsumer flag. Each operation reads the current node and delegates to
 * it. When the node signals that it is finished, the operation tries to swing _cur to cur.next()
 * with compareAndSet and then retries. A failed swap means another thread already advanced _cur,
 * so the loop simply rereads it.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * Lock-free, unlimited-size multiple-producer and multiple-consumer queue.
 *
 * [addLast] and [removeFirstOrNull] operations works in *lock-free* way.
 */
internal class LockFreeQueue<E : Any>(singleConsumer: Boolean) {
    companion object {
        @JvmStatic
        val updater = AtomicReferenceFieldUpdater.newUpdater<LockFreeQueue<*>, Any>(LockFreeQueue::class.java, Any::class.java, "_cur")
    }

    @Volatile
    private var _cur: Any = LockFreeQueueNode<E>(8, singleConsumer)

    fun close() {
        while (true) {
            val cur = _cur as LockFreeQueueNode<E>
            if (cur.close()) return
            updater.compareAndSet(this, cur, cur.next())
        }
    }

    val size: Int get() = (_cur as LockFreeQueueNode<E>).size

    fun addLast(x: E): Boolean {
        while (true) {
            val cur = _cur as LockFreeQueueNode<E>
            // A result of 0 means the element was stored and 2 means the add is refused; 1 moves
            // on to the next node and tries again.
            when (cur.addLast(x)) {
                0 -> return true
                1 -> updater.compareAndSet(this, cur, cur.next())
                2 -> return false
            }
        }
    }

    fun removeFirstOrNull(): E? {
        while (true) {
            val cur = _cur as LockFreeQueueNode<E>
            val res = cur.removeFirstOrNull()
            // REMOVED marks a node that has been left behind, while a null result is returned as
            // an empty queue.
            if (res !== LockFreeQueueNode.REMOVED) return res as E?
            updater.compareAndSet(this, cur, cur.next())
        }
    }
}
