/*
 * Ids of the drawables that the video dating manner sheet shows beside its three tips.
 */
package unnamed

object BriefTipIcons {
    const val videoDatingMannerTip1 = R.drawable.video_dating_manner_tip1
    const val videoDatingMannerTip2 = R.drawable.video_dating_manner_tip2
    const val videoDatingMannerTip3 = R.drawable.video_dating_manner_tip3
}
