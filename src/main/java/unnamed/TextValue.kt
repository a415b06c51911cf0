/*
 * Wraps a string so that toString returns exactly that value.
 */
package unnamed

public class TextValue(
        public val value: String
) {
    override fun toString(): String = value
}
