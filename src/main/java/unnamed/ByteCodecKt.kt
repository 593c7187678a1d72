/*
 * Passes the bytes with a fresh Sha256Hasher to HashHelper2.a and returns its result.
 */
package unnamed

internal fun ByteArray.transform(): ByteArray {
  val digest = Sha256Hasher()
  return HashHelper2.a(digest, this)
}
