/*
 * Builds the navigation action that leaves host evaluation for the approach destination, carrying
 * only the room ID. The outer class has a private constructor, so callers go through toApproach,
 * which returns a private NavDirections implementation. Its arguments getter builds a fresh Bundle
 * on every access and stores the ID under "roomId".
 */
package jp.garrator.android.pairs.group_talk.presentation.host_evaluation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.group_talk.GroupTalkRoom
import unnamed.CarouselStyles

class ActionHostEvaluationDirections private constructor() {
    /**
     * As a data class, two directions for the same room compare equal.
     */
    private data class ActionHostEvaluationToApproach(
        val roomId: GroupTalkRoom.ID
    ) : NavDirections {
        override val actionId: Int = CarouselStyles.action_host_evaluation_to_approach

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is preferred over Serializable when the ID type implements both. A
                // type implementing neither throws each time arguments is read.
                if (Parcelable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
                    result.putParcelable("roomId", this.roomId as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(GroupTalkRoom.ID::class.java)) {
                    result.putSerializable("roomId", this.roomId as Serializable)
                } else {
                    throw UnsupportedOperationException(GroupTalkRoom.ID::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                        }
                return result
            }
    }

    companion object {
        fun toApproach(roomId: GroupTalkRoom.ID): NavDirections = ActionHostEvaluationToApproach(roomId)
    }
}
