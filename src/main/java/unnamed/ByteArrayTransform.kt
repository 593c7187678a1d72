/*
 * Replaces a byte array with the result of SHA1Digest.hash over it.
 */
package unnamed

fun ByteArray.transformBytes(): ByteArray {
    val digest = SHA1Digest()
    return digest.hash(this)
}
