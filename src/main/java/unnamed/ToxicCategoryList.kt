/*
 * Wraps a list of ToxicCategory values with hand-written value semantics: two instances are equal
 * exactly when their category lists are equal, and the hash comes straight from that list.
 */
package unnamed

import jp.garrator.android.pairs.message.domain.bother.ToxicCategory

/**
 * 禁止ワードマスター
 */
class ToxicCategoryList(
    /**
     * 禁止ワードカテゴリーリスト
     */
    val categories: List<ToxicCategory>,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ToxicCategoryList) return false
        if (categories != other.categories) return false
        return true
    }

    override fun hashCode(): Int {
        return categories.hashCode()
    }

    override fun toString(): String {
        return "BotherMaster(categories=$categories)"
    }
}
