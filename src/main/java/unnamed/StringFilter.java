/*
 * Predicate that decides whether a given string is accepted.
 */
package unnamed;

public interface StringFilter {
    boolean accept(String value);
}
