/*
 * Declares an open subclass of KotlinFacadeBase that adds no members.
 */
package unnamed

open class KotlinFacade : KotlinFacadeBase()
