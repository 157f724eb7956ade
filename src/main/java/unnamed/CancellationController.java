/*
 * Cancellation flag that, on the first cancel call only, fires a listener and an optional platform
 * CancellationSignal. cancel marks the state under the lock, then runs the callbacks outside it
 * with running set, then clears running and wakes waiters. setOnCancelListener waits for that to
 * finish, and if cancellation already happened it calls the new listener at once.
 */
package unnamed;

import android.os.CancellationSignal;

public final class CancellationController {

    public interface CancelListener {

        void onCancel();
    }

    public CancelListener cancelListener;
    public boolean canceled;
    public boolean running;

    public Object signal;

    public boolean isCanceled() {
        synchronized (this) {
            return canceled;
        }
    }

    public void cancel() {
        CancelListener cancelListener;
        final Object signal;
        synchronized (this) {
            if (canceled) {
                return;
            }
            canceled = true;
            running = true;
            cancelListener = this.cancelListener;
            signal = this.signal;
        }
        // Callbacks run without holding the lock. The finally block clears running and wakes
        // waiters even if a callback throws.
        try {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            if (signal != null) {
                SignalCompat.cancelSignal(signal);
            }
        } finally {
            synchronized (this) {
                running = false;
                notifyAll();
            }
        }
    }

    public static abstract class SignalCompat {
        public static CancellationSignal createSignal() {
            return new CancellationSignal();
        }

        public static void cancelSignal(Object cancellationSignalObj) {
            ((CancellationSignal) cancellationSignalObj).cancel();
        }
    }

    // 等待正在进行的取消回调结束，调用方需持有本对象的锁
    public final void awaitIdle() {
        // Loops because wait can return before running clears; an interrupt is swallowed and the
        // wait resumes.
        while (running) {
            try {
                wait();
            } catch (InterruptedException ex) {
            }
        }
    }

    public void setOnCancelListener(CancelListener listener) {
        synchronized (this) {
            awaitIdle();

            if (cancelListener == listener) {
                return;
            }
            cancelListener = listener;
            // When already canceled, a new non-null listener is invoked after the lock is
            // released, so a listener registered late still hears the cancel.
            if (!canceled || listener == null) {
                return;
            }
        }
        listener.onCancel();
    }
}
