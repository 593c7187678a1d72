/*
 * Provides one shared EmptyCallback instance, declared as a Kotlin object.
 */
package unnamed

object DefaultInstance : EmptyCallback
