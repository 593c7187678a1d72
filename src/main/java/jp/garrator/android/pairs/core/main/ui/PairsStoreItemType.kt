/*
 * Enum of store item kinds carrying string keys that need not match the constant names, e.g.
 * GROUP_TALK_TICKET holds "group_call_ticket".
 */
package jp.garrator.android.pairs.core.main.ui

enum class PairsStoreItemType(
    val itemType: String) {
    BOOST(itemType = "boost"),
    LIKE(itemType = "like"),
    READ_MARK(itemType = "read_mark"),
    GROUP_TALK_TICKET(itemType = "group_call_ticket"),
    GROUP_TALK_REACTION_TICKET(itemType = "group_call_effect_ticket"),
}
