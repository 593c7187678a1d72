/*
 * Enumerates the approach buttons a partner profile card can present.
 */
package jp.garrator.android.pairs.profile.presentation

enum class CardPartnerProfileApproachButtonType {
    Unknown,
    LikeAndSkip,
    ThanksLikeAndSkip,
    Hide,
    Block,
    SendMessage
}
