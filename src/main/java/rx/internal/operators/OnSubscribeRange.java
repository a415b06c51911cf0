/*
 * Emits the integers from start to end inclusive, but only as many as the subscriber has
 * requested. call installs a RangeProducer, whose AtomicLong value counts requested but not yet
 * emitted items. An unbounded request takes fastpath; bounded requests add to the count, and only
 * the caller that raises it from zero runs slowpath, so only one loop emits at a time.
 */
package rx.internal.operators;

import java.util.concurrent.atomic.AtomicLong;

import rx.Observable;
import rx.Producer;
import rx.Subscriber;

/**
 * A sequence of integers within a specified range, emitted
 * depending on current demand.
 */
public final class OnSubscribeRange implements Observable.OnSubscribe<Integer> {

    private final int start;
    private final int end;

    public OnSubscribeRange(int start, int end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public void call(Subscriber<? super Integer> o) {
        o.setProducer(new RangeProducer(o, start, end));
    }

    static final class RangeProducer extends AtomicLong implements Producer {
        private static final long serialVersionUID = 4114392207069098388L;
        private final Subscriber<? super Integer> o;
        /**
         * Kept as long so that stepping one past end cannot overflow when end is
         * Integer.MAX_VALUE.
         */
        private long index;
        private final int end;

        RangeProducer(Subscriber<? super Integer> o, int start, int end) {
            this.o = o;
            this.index = start;
            this.end = end;
        }

        @Override
        public void request(long request) {
            long c = get();
            // Once the count is Long.MAX_VALUE, fastpath already owns emission and later requests
            // are ignored.
            if (c != Long.MAX_VALUE) {
                // The compareAndSet from 0 starts fastpath only when no loop is running; otherwise
                // the request is added to the count.
                if (request == Long.MAX_VALUE && compareAndSet(0L, Long.MAX_VALUE)) {
                    fastpath();
                } else 
                if (request > 0 && BackpressureUtils.getAndAddRequest(this, request) == 0) {
                    slowpath(request);
                }
            }
        }

        void slowpath(long request) {
            final Subscriber<? super Integer> o = this.o;

            long i = index;
            long e = end;
            for (;;) {

                // Example: range 1..5 with a request of 3 emits 1, 2, 3, stores index 4 and drops
                // the count to 0; a later request of 10 emits 4 and 5 and completes.
                long remaining = e - i + 1;
                long r = Math.min(remaining, request);
                boolean complete = remaining <= request;
                
                long j = r + i;
                for (; i != j; i++) {
                    if (o.isUnsubscribed()) {
                        return;
                    }

                    o.onNext((int) i);
                }

                if (complete) {
                    if (!o.isUnsubscribed()) {
                        o.onCompleted();
                    }
                    return;
                }
                
                index = j;
                // A nonzero result means more requests arrived during the loop, so the loop
                // continues from j.
                request = addAndGet(-r);
                if (request == 0) {
                    break;
                }
                
                i = j;
            }
        }

        void fastpath() {
            final Subscriber<? super Integer> o = this.o;

            // Computed in long, so end equal to Integer.MAX_VALUE still ends the loop.
            long e = end + 1L;
            for (long i = index; i != e; i++) {
                if (o.isUnsubscribed()) {
                    return;
                }

                o.onNext((int) i);
            }

            if (!o.isUnsubscribed()) {
                o.onCompleted();
            }
        }
    }
}
