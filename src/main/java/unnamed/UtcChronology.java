/*
 * Declares a final, serializable chronology with no members of its own.
 */
package unnamed;

import java.io.Serializable;

public final class UtcChronology extends AssembledChronology implements ChronologyType, Serializable {}
