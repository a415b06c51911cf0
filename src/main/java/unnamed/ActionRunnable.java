/*
 * Defers one call: running it passes the stored action to the host's e method.
 */
package unnamed;

public class ActionRunnable implements Runnable {

    public final bp0 host;
    public final bp0.b action;

    public ActionRunnable(bp0 host, bp0.b action) {
        this.host = host;
        this.action = action;
    }

    @Override
    public void run() {
        host.e(action);
    }
}
