/*
 * Logger5 and AppLogger are the app's Logger under the names some callers use; the few calls only
 * they make (instance, n, a tagged debug line) land on the same log.
 */
package unnamed

typealias Logger5 = Logger

typealias AppLogger = Logger

val Logger.instance: Logger get() = Logger

fun Logger.n(value: Any?) = debug(value)

fun Logger.Tagged.debug(value: Any?) = log(value)
