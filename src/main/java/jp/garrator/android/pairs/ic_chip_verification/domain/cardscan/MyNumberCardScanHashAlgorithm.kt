/*
 * Lists the hash algorithms a card scan can name.
 */
package jp.garrator.android.pairs.ic_chip_verification.domain.cardscan

enum class MyNumberCardScanHashAlgorithm {
    SHA256,
    SHA512,
    SHA384,
}
