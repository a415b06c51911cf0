/*
 * Operator over a source whose input and output element types match.
 */
package unnamed;

public final class BackpressureOperator<T> extends bo1<T, T> {
    public BackpressureOperator(km1<T> source, int bufferSize, boolean delayError, boolean unbounded, gn1 onOverflow) {
        super(source);
    }
}
