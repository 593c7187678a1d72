/*
 * Lists the store item kinds, currently two ticket types.
 */
package jp.garrator.android.pairs.core.main.legacy.android.entity.payment

enum class PairsStoreItemType {
    GroupTalkTicket, GroupTalkReactionTicket
}
