/*
 * Thrift scheme factory that returns a new StandardScheme2 on every call.
 */
package unnamed;

import org.apache.thrift.scheme.SchemeFactory;

public class StandardSchemeFactory2 implements SchemeFactory {
    public StandardScheme2 getScheme() {
        return new StandardScheme2();
    }
}
