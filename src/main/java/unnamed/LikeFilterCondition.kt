/*
 * Like-filter conditions; only the outside-filter case carries data, its LikeCount total.
 */
package unnamed

sealed interface LikeFilterCondition {
    data object NoPartner : LikeFilterCondition
    data object ProfileMission : LikeFilterCondition
    data object EmptyUnRead : LikeFilterCondition
    data class OutsideLikeFilterCondition(val total: LikeCount) : LikeFilterCondition
}
