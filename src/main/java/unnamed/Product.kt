/*
 * Serializable product with a required platformId and an optional GroupRank that is null when the
 * field is absent; GroupRank orders by descending value.
 */
package unnamed

import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.payment.data.model.Product")
data class Product(
  @SerialName("platform_id") val platformId: String,
  @SerialName("group_rank") val groupRank: GroupRank? = null,
) {
  @Serializable @SerialName("jp.garrator.android.pairs.payment.data.model.Product.GroupRank") @JvmInline value class GroupRank(val value: Int) : Comparable<GroupRank> {
    // Reversed so that higher values sort first.
    override fun compareTo(other: GroupRank): Int {
      // Example: ranks 3 and 1 give -(3.compareTo(1)) = -1, so rank 3 comes first.
      return -value.compareTo(other.value)
    }
  }
}
