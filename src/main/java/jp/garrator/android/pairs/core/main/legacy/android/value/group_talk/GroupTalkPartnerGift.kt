/*
 * Enumerates three partner gift states: None, Seen and Unseen.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.group_talk

enum class GroupTalkPartnerGift {
    None,
    Seen,
    Unseen,
}
