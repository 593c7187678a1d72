/*
 * Reads the read-mark visibility flag, which arrives as an integer, and turns it into a MatchState
 * through BoolConverter.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.MatchState
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("jp.garrator.android.pairs.core.main.legacy.data.UserMatchStateResponse")
data class UserMatchStateResponse(
    @SerialName("read_mark_visible_status")
    private var readMarkVisibleStatus: Int
) {
    /**
     * Which integers count as true is decided by BoolConverter.toBoolean, not here.
     */
    fun toMatchState(): MatchState {
        return MatchState(BoolConverter.toBoolean(readMarkVisibleStatus))
    }
}
