package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed SerialName keeps the serialized type name independent of this class's package.
 */
@Serializable
@SerialName(value = "jp.garrator.android.pairs.core.main.legacy.android.response.master.RangeMasterResponse")
data class RangeMasterResponse(val min: Long, val max: Long, val unit: String)
