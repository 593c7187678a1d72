/*
 * Enumerates three SHA-2 hash algorithms, from 256-bit to 512-bit digests.
 */
package jp.co.sellafen.verify.x509

enum class HashAlgorithm {
    SHA256, SHA384, SHA512
}
