/*
 * Models an ASN.1 DigestInfo: the constructor passes the algorithm value and the digest, wrapped
 * in an octet string, up to Asn1Sequence in that order, and also keeps both privately for
 * equality, hashing and printing.
 */
package unnamed

import unnamed.Asn1Node.Asn1Sequence
import unnamed.Asn1Node.OctetString

/**
 * ASN.1 `DigestInfo`: a sequence of the digest algorithm and the digest as an octet string.
 */
class DigestInfo(
    private val digestAlgorithm: Asn1Node,
    private val digest: ByteArray,
) : Asn1Sequence(
    digestAlgorithm,
    OctetString(digest)
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DigestInfo) return false

        if (digestAlgorithm != other.digestAlgorithm) return false
        // compares the array contents, not their references
        if (!digest.contentEquals(other.digest)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = digestAlgorithm.hashCode()
        result = 31 * result + digest.contentHashCode()
        return result
    }

    /**
     * contentToString prints the digest bytes, such as [1, 2], rather than the array's identity.
     */
    override fun toString(): String {
        return "DigestInfo(digestAlgorithm=$digestAlgorithm, digest=${digest.contentToString()})"
    }
}
