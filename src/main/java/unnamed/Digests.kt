/*
 * Hashes a byte array with one of three SHA algorithms. Each call obtains a new MessageDigest
 * instance, so no digest state is shared between calls or coroutines.
 */
package unnamed

import java.security.MessageDigest

public object Digests {

    @JvmStatic
    public suspend fun sha256(data: ByteArray): ByteArray {
        return MessageDigest.getInstance("SHA256").digest(data)
    }

    @JvmStatic
    public suspend fun sha384(data: ByteArray): ByteArray {
        return MessageDigest.getInstance("SHA384").digest(data)
    }

    @JvmStatic
    public suspend fun sha512(data: ByteArray): ByteArray {
        return MessageDigest.getInstance("SHA512").digest(data)
    }
}
