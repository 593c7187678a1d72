/*
 * Maps each HashAlgorithm to a hash routine: digest hashes a whole byte array in one suspending
 * call, while createDigestor wraps the matching DigestProviders entry in a new
 * FragmentComponentImpl.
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

fun HashAlgorithm.createDigestor(): FragmentComponentImpl =
    when (this) {
        HashAlgorithm.SHA256 -> FragmentComponentImpl(DigestProviders.Companion.sha256())
        HashAlgorithm.SHA384 -> FragmentComponentImpl(DigestProviders.Companion.sha384())
        HashAlgorithm.SHA512 -> FragmentComponentImpl(DigestProviders.Companion.sha512())
    }
