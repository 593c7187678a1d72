/*
 * Maps each HashAlgorithm to a hash routine: digest hashes a whole byte array in one suspending
 * call, while createDigestor gives the matching ASN.1 AlgorithmIdentifier (the SHA-2 object
 * identifier and a null parameter) that a DigestInfo carries.
 */
package unnamed

import java.security.NoSuchAlgorithmException
import jp.co.sellafen.verify.x509.HashAlgorithm

@Throws(NoSuchAlgorithmException::class)
suspend fun digest(algorithm: HashAlgorithm, bytes: ByteArray): ByteArray =
    when (algorithm) {
        HashAlgorithm.SHA256 -> Digests.sha256(bytes)
        HashAlgorithm.SHA384 -> Digests.sha384(bytes)
        HashAlgorithm.SHA512 -> Digests.sha512(bytes)
    }

fun HashAlgorithm.createDigestor(): Asn1Node =
    when (this) {
        HashAlgorithm.SHA256 -> Asn1Node.Asn1Sequence(Asn1Node.ObjectIdentifier(sha2 + 1), Asn1Node.Asn1Null)
        HashAlgorithm.SHA384 -> Asn1Node.Asn1Sequence(Asn1Node.ObjectIdentifier(sha2 + 2), Asn1Node.Asn1Null)
        HashAlgorithm.SHA512 -> Asn1Node.Asn1Sequence(Asn1Node.ObjectIdentifier(sha2 + 3), Asn1Node.Asn1Null)
    }

/** The SHA-2 family's object identifier arc (2.16.840.1.101.3.4.2): SHA-256 is .1, SHA-384 .2, SHA-512 .3. */
private val sha2 = intArrayOf(2, 16, 840, 1, 101, 3, 4, 2)
