/*
 * Runnable that hands its stored Dispatcher to the static Dispatcher.dispatch when run.
 */
package unnamed;

public class CallbackRunner implements Runnable {

    public Dispatcher target;

    public CallbackRunner(Dispatcher target) {
        this.target = target;
    }

    @Override
    public void run() {
        Dispatcher.dispatch(target);
    }
}
