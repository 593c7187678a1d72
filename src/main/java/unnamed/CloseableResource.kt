/*
 * Declares a single no-argument close operation for implementing types.
 */
package unnamed

interface CloseableResource {
  fun close()
}
