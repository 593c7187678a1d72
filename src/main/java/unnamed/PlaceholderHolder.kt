/*
 * Declares an empty open class, visible only within its module, that other classes can extend.
 */
package unnamed

internal open class PlaceholderHolder
