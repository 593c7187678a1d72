/*
 * The chat screen's profile-coaching icon (a placeholder circle that points to the partner's profile).
 */
package unnamed

object CoachingDrawables {
    val profileCoachingIcon: Int = R.drawable.ic_profile_coaching
}
