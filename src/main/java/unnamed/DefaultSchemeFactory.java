/*
 * Thrift SchemeFactory whose getScheme returns a new DefaultScheme built with a null argument on
 * every call.
 */
package unnamed;

import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;

public class DefaultSchemeFactory implements SchemeFactory {
    public DefaultSchemeFactory() {}

    @Override
    public IScheme getScheme() {
        return newScheme();
    }

    public DefaultScheme newScheme() {
        return new DefaultScheme(null);
    }
}
