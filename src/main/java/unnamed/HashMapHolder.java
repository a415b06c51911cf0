/*
 * Public class whose only constructor creates a HashMap without keeping it.
 */
package unnamed;

import java.util.HashMap;

public class HashMapHolder {

    public HashMapHolder() {
        new HashMap<>();
    }
}
