/*
 * Listener whose four change handlers, for int arrays, ints, booleans and strings, all do nothing.
 */
package unnamed;

public final class NoOpListener {

    public void onArrayChanged(int[] value) {

    }

    public void onIntChanged(int value) {

    }

    public void onFlagChanged(boolean value) {

    }

    public void onStringChanged(String value) {

    }

}
