package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PointProducts
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 1ユニット分のポイント商品のレスポンスデータ
 */
@Serializable data class PointProductForUnitResponse(
    @SerialName("instances") private val instance: PointProductForEachPlatformResponse,
) {
    /**
     * PointProducts へ値を変換する
     */
    fun toPointProducts(): PointProducts =
        PointProducts(
            instance.google.first().toPurchaseTarget()
        )
}
