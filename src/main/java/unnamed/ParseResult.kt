/*
 * Holds a parse result together with an integer position.
 */
package unnamed

data class ParseResult<out T>(val pos: Int, val result: T)
