package unnamed;

import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.os.OperationCanceledException;

/**
 * Cancellation happens once. Repeat calls to cancel() return without notifying anyone again.
 */
public final class CancellationHelper {

    public OnCancelListener listener;
    public boolean cancelled;
    public Object cancellationSignal;
    public boolean callbackInProgress;

    /**
     * Cancels the operation and signals the cancellation listener.
     */
    public void cancel() {
        OnCancelListener listener;
        Object cancellationSignalObj;
        // State is captured under the lock, but the callbacks run outside it. callbackInProgress
        // lets setOnCancelListener wait for them to finish.
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            callbackInProgress = true;
            listener = this.listener;
            cancellationSignalObj = cancellationSignal;
        }

        try {
            if (listener != null) {
                listener.onCancel();
            }

            // The platform CancellationSignal exists only from API 16.
            if (cancellationSignalObj != null && Build.VERSION.SDK_INT >= 16) {
                ((android.os.CancellationSignal) cancellationSignalObj).cancel();
            }
        } finally {
            // This runs even if the listener throws, so waiters in waitForCallbacks are always
            // woken.
            synchronized (this) {
                callbackInProgress = false;
                notifyAll();
            }
        }
    }

    /**
     * Gets the cancellation signal for the operation if available.
     * The method always returns null if the API version is below 16.
     *
     * @return The cancellation signal or null if none available.
     */
    public Object getCancellationSignal() {
        if (Build.VERSION.SDK_INT < 16) {
            return null;
        }
        synchronized (this) {
            // The signal is created lazily. If cancel() already ran, it is cancelled at once so
            // late callers see the cancelled state.
            if (cancellationSignal == null) {
                cancellationSignal = new android.os.CancellationSignal();
                if (cancelled) {
                    ((android.os.CancellationSignal) cancellationSignal).cancel();
                }
            }
            return cancellationSignal;
        }
    }

    /**
     * Returns true if the operation has been canceled.
     */
    public boolean isCanceled() {
        synchronized (this) {
            return cancelled;
        }
    }

    /**
     * Sets the cancellation listener to be called when canceled.
     * If {@link CancellationHelper#cancel()} has been called, then the provided
     * listener is invoked immediately.
     * This method is guaranteed that the listener will not be called after it
     * has been removed.
     *
     * @param listener The cancellation listener, or null to remove the current listener.
     */
    public void setOnCancelListener(OnCancelListener listener) {
        synchronized (this) {
            // Waits for a running cancel() to finish its callbacks. wait() releases the monitor
            // meanwhile, and a removed listener is not called afterwards.
            waitForCallbacks();
            if (this.listener == listener) {
                return;
            }
            this.listener = listener;
            if (!cancelled || listener == null) {
                return;
            }
        }
        // A listener set after cancellation is called right away, outside the lock.
        listener.onCancel();
    }

    /**
     * Throws {@link OperationCanceledException} if canceled.
     */
    public void throwIfCanceled() {
        if (isCanceled()) {
            throw new OperationCanceledException();
        }
    }

    /**
     * The caller must hold this object's monitor. The loop rechecks after each wake-up, and
     * interrupts are ignored.
     */
    public final void waitForCallbacks() {
        while (callbackInProgress) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
    }

    /**
     * Listens for cancellation.
     */
    public interface OnCancelListener {
        /**
         * Called when {@link CancellationHelper#cancel()} is invoked.
         */
        void onCancel();
    }
}
