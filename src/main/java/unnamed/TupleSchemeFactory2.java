/*
 * Thrift scheme factory that returns a new TupleScheme2 on every call.
 */
package unnamed;

import org.apache.thrift.scheme.SchemeFactory;

public class TupleSchemeFactory2 implements SchemeFactory {
    public TupleScheme2 getScheme() {
        return new TupleScheme2();
    }
}
