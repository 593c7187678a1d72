/*
 * One page of the match list: partner and official entries in display order, the overall total,
 * and a flag that ends paging.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.adviser.Adviser
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.CategorizedRoomListProvider.MatchContent

/**
 * マッチ一覧ページング結果
 */
data class MatchPaginationResult(
    val matchComponents: List<MatchComponent>,

    val total: Int,

    val isStopPaging: Boolean
) {

    /**
     * Filters components again on every read, keeping their order; empty when the page holds only
     * official entries.
     */
    val partnerComponents: List<MatchComponent.PartnerComponent>
        get() = matchComponents.filterIsInstance<MatchComponent.PartnerComponent>()

    sealed class MatchComponent {

        /**
         * お相手コンポーネント
         */
        data class PartnerComponent(
            val matchContent: MatchContent
        ) : MatchComponent()

        /**
         * 公式コンポーネント
         */
        data class OfficialComponent(
            val adviser: Adviser
        ) : MatchComponent()
    }
}
