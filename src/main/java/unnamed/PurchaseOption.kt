/*
 * Chooses how the user can buy a store catalog item. Premium and ladies' catalogs map to fixed
 * membership options, and any other item is exchanged for points or carries the exact point
 * shortfall.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import kotlin.math.abs

sealed class PurchaseOption {
    companion object {
        fun fromCatalog(me: Me, catalog: PairsStoreCatalog): PurchaseOption = when {
            catalog.isPremium -> PurchaseAsPremium
            catalog.isLadys -> PurchaseAsFemaleRegular
            // Premium is checked before ladies', and a balance equal to the price counts as
            // enough. With 300 points against a price of 500, the else branch records a shortfall
            // of 200.
            catalog.pricePoint <= me.pointBalance -> ExchangeWithPoint
            else -> PurchaseWithShortfall(abs(me.pointBalance - catalog.pricePoint))
        }
    }

    /** =プレミアム会員購入 */
    data object PurchaseAsPremium : PurchaseOption()

    /** =女性レギュラー会員購入 */
    data object PurchaseAsFemaleRegular : PurchaseOption()

    /** =ポイント交換 */
    data object ExchangeWithPoint : PurchaseOption()

    /** =ポイント不足購入 */
    class PurchaseWithShortfall(val shortfall: Int) : PurchaseOption()
}
