/*
 * Thrift scheme factory that builds a new standard scheme, passing null, each time a scheme is
 * requested.
 */
package unnamed;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

public class StandardSchemeFactory implements SchemeFactory {
    public StandardSchemeFactory() {
    }

    public StructStandardScheme createScheme() {
        return new StructStandardScheme(null);
    }

    @Override
    public IScheme getScheme() {
        return this.createScheme();
    }
}
