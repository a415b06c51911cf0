/*
 * Thrift scheme factory that returns a new ConnectResultStandardScheme on every getScheme call.
 */
package unnamed;

import org.apache.thrift.scheme.SchemeFactory;

public class ConnectResultStandardSchemeFactory implements SchemeFactory {
    public ConnectResultStandardScheme getScheme() {
        return new ConnectResultStandardScheme();
    }
}
