/*
 * Builds the store screen path, with an optional sub-path for each purchase type.
 */
package jp.garrator.android.pairs.core.main.legacy.java.value

// ペアーズストアに条件が付与された URL を持つ種別
enum class PairsStoreSpecificUrlType(private val specificPath: String) {
    /**
     * An empty specificPath makes storePath just pairs_store, while the others give, for example,
     * pairs_store/groupTalkTicket.
     */
    None(""),
    // グループトークチケット
    GROUP_TALK_TICKET("groupTalkTicket"),
    // グループトークリアクション
    REACTION("groupTalkReaction"),
    // ShotDate チケット
    SHOT_DATE_TICKET("talkToDateTicket");

    // ペアーズストアの基本パス
    private val pairsStorePath = "pairs_store"

    // ペアーズストア画面へ飛ばすためのパス
    val storePath
        get() = if (specificPath.isEmpty()) pairsStorePath else "$pairsStorePath/$specificPath"
}
