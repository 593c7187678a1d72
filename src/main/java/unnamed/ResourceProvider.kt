/*
 * Hands out Lease objects, each of which exposes a release call.
 */
package unnamed

interface ResourceProvider {
  fun acquire(): Lease

  interface Lease {
    fun release()
  }
}
