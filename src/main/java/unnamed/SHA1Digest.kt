/*
 * Digest backed by the JDK SHA-1 MessageDigest. finish returns the 20-byte hash and resets the
 * digest for reuse.
 */
package unnamed

import java.security.MessageDigest

class SHA1Digest() : Digest() {

    private val digest: MessageDigest = MessageDigest.getInstance("SHA-1")

    override fun update(input: ByteArray, offset: Int, length: Int) {
        digest.update(input, offset, length)
    }

    override fun finish(): ByteArray {
        return digest.digest()
    }
}
