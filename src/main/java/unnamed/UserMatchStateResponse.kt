/*
 * Reads the read-mark visibility flag, which arrives as an integer, and turns it into a MatchState
 * as a 0/1 flag.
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
     * Any non-zero integer counts as true.
     */
    fun toMatchState(): MatchState {
        return MatchState(readMarkVisibleStatus.toBool())
    }
}
