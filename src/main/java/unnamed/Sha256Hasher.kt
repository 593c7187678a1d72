/*
 * Computes a SHA-256 hash by feeding byte ranges into one MessageDigest; finish returns the digest
 * and resets it.
 */
package unnamed

import java.security.MessageDigest

// A SHA256 based hash.
class Sha256Hasher : Hasher() {
  private val digest = MessageDigest.getInstance("SHA-256")

  override fun finish(): ByteArray = digest.digest()

  override fun update(input: ByteArray, offset: Int, length: Int) {
    digest.update(input, offset, length)
  }
}
