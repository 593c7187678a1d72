/*
 * Ids of the drawables shared by several screens, under the names the code reads: the reward picture of the liveness top
 * screen's reward card.
 */
package unnamed

object CommonDrawableRes {
    const val Reward = R.drawable.liveness_reward
}
