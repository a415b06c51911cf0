/*
 * Runs once for each time it is scheduled and asks this.a.g.o for the next delay. A delay of zero
 * or more sets this.a.c, reschedules this task when the owner is visible, and may queue a message
 * for that time. A negative delay ends the repetition. Either way, a visible owner ends up with a
 * -1 message queued.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

public class ReschedulingTask extends db2 {


    public ReschedulingTask(ta2 owner) {
        super(owner);
    }

    /**
     * Schedules the next run after the returned delay, or stops when the delay is negative.
     */
    @Override
    public void a() {
        // A negative result stops rescheduling, which sets this.a.c to Long.MIN_VALUE and this.a.b
        // to false.
        long delay = this.a.g.o(this.a.f);
        if (delay >= 0) {
            this.a.c = SystemClock.uptimeMillis() + delay;
            if (this.a.isVisible()) {
                if (this.a.b && !this.a.l) {
                    this.a.a.remove(this);
                    this.a.p = this.a.a.schedule(this, delay, TimeUnit.MILLISECONDS);
                }
            }
            if (!this.a.h.isEmpty()) {
                int currentItem = this.a.b();
                int finalItem = this.a.g.h() - 1;
                // For example, when this.a.g.h() returns 5, the message is sent only when
                // this.a.b() returns 4.
                if (currentItem == finalItem) {
                    this.a.m.sendEmptyMessageAtTime(this.a.c(), this.a.c);
                }
            }
        } else {
            this.a.c = Long.MIN_VALUE;
            this.a.b = false;
        }
        // The hasMessages check keeps at most one -1 message queued, and an uptime of 0 is already
        // past, so that message is due at once.
        if (this.a.isVisible() && !this.a.m.hasMessages(-1)) {
            this.a.m.sendEmptyMessageAtTime(-1, 0);
        }
    }
}
