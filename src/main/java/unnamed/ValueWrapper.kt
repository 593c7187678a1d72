/*
 * Event2 carrying one PlaceholderImpl, fixed at construction and read-only.
 */
package unnamed

class ValueWrapper(val value: PlaceholderImpl) : Event2
