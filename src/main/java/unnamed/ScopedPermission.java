/*
 * Permission identified only by a name, following BasicPermission's naming rules.
 */
package unnamed;

import java.security.BasicPermission;

public class ScopedPermission extends BasicPermission {
    public ScopedPermission(String s) {
        super(s);
    }

}
