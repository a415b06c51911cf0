/*
 * Task that hands a message to in0 with qv0.Notification, after calling its b method with uy0.a();
 * a null message does nothing.
 */
package unnamed;

import android.content.Context;

public final class NotificationRunnable extends yo0.a {

    public final qw0 message;
    public final Context context;

    public NotificationRunnable(final qw0 message,
                                final Context context) {
        this.message = message;
        this.context = context;
    }

    @Override
    public int a() {
        return 22;
    }

    @Override
    public void run() {
        if (message == null) {
            return;
        }
        message.b(uy0.a());
        // The application context is passed, so no reference to a shorter-lived context is held
        // past this call.
        in0.g(context.getApplicationContext()).w(message, qv0.Notification, true, null, true);
    }
}
