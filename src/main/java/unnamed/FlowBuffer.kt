/*
 * Turns a PointerInputHandler into a BufferedPointerInput through toBuffered, passing
 * IdentityHolder.identity(16).
 */
package unnamed

fun PointerInputHandler.buffered(): BufferedPointerInput {
  return toBuffered(this, IdentityHolder.identity(16))
}
