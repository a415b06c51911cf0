/*
 * Gives Thrift a new StructScheme on each getScheme call.
 */
package unnamed;

import org.apache.thrift.scheme.SchemeFactory;

public class StructSchemeFactory implements SchemeFactory {
    public StructScheme getScheme() {
      return new StructScheme();
    }
  }
