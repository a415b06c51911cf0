/*
 * Thrift scheme factory that builds a new tuple scheme, passing null, each time a scheme is
 * requested.
 */
package unnamed;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

public class TupleSchemeFactory implements SchemeFactory {
    public TupleSchemeFactory() {
    }

    public StructTupleScheme createScheme() {
        return new StructTupleScheme(null);
    }

    @Override
    public IScheme getScheme() {
        return this.createScheme();
    }
}
