/*
 * Singleton EmptyContent value that carries no state of its own.
 */
package unnamed

object DefaultInstance4 : EmptyContent
