/*
 * Holds one ActiveJob reference, fixed at construction.
 */
package unnamed

class ValueHolder constructor(val value: ActiveJob)
