/*
 * Models a JSON payload decoded with kotlinx.serialization, holding a list of boxes plus one age
 * condition. Each box carries a theme id, a user count with icon strings and a numeric waiting
 * status. The box maps that raw status to a WaitingState when it is constructed.
 */
package jp.garrator.android.pairs.shotdate.data.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ShotDateBoxResponse(
    val boxes: List<Box>,
    val condition: Condition
) {
        @Serializable
    data class Box(
        val id: String,
        @SerialName("theme_id")
        val themeId: Long,
        val users: Users,
        @SerialName("waiting_status")
        val waitingStatus: Int
    ) {
        // Derived from waitingStatus unless present in the payload; not part of equals/hashCode/toString
        val waitingState: WaitingState = WaitingState.fromStatus(waitingStatus)
    }
    @Serializable
        data class Users(
        val count: Int,
        val icons: List<String>
    )  
    @Serializable
        data class Condition(
        @SerialName("max_age")
        val maxAge: Int,
        @SerialName("min_age")
        val minAge: Int,
        @SerialName("age_higher")
        val ageHigher: Int,
        @SerialName("age_lower")
        val ageLower: Int,
        @SerialName("is_readonly")
        val isReadonly: Boolean
    ) 
    
    enum class WaitingState(val status: Int?) {
        Undefined(null),
        Smooth(1),
        Rush(2),
        Pause(3),;
        companion object {
            /**
             * Entries are checked in declaration order for an equal status. Null matches
             * Undefined, and unknown codes such as 5 also fall back to Undefined.
             */
            fun fromStatus(status: Int?): WaitingState {
                return entries.firstOrNull { it.status == status } ?: Undefined
            }
        }
    }
        

}
