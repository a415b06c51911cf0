/*
 * Connection states from not yet connected through open to closed, plus UNKNOW.
 */
package unnamed;

public enum ReadyState {
    NOT_YET_CONNECTED,
    CONNECTING,
    OPEN,
    CLOSING,
    CLOSED,
    UNKNOW;

    private ReadyState() {
    }
}
