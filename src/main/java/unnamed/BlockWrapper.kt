/*
 * Holds a suspending block, run with a SuspendTransform receiver, mapping T to R.
 */
package unnamed

class BlockWrapper<T, R>(val block: suspend SuspendTransform<T, R>.(T) -> R)
