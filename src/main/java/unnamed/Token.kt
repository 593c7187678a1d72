/*
 * Pairs token bytes with an expiry Instant. Arrays compare by identity, so equals and hashCode are
 * overridden to compare the content of value instead.
 */
package unnamed

import aws.smithy.kotlin.runtime.time.Instant

data class Token(val value: ByteArray, val expires: Instant) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as Token
        if (!value.contentEquals(other.value)) return false
        if (expires != other.expires) return false
        return true
    }

    /**
     * The hash combines the array content hash with expires, which keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int = value.contentHashCode() * 31 + expires.hashCode()
}
