/*
 * Styleable ids of the rounded custom views (CircleRectView, RoundedTextView, GroupTalkRoundedConstraintLayout, the
 * boost banners) and of ViewPagerIndicator: the attribute arrays that they pass to obtainStyledAttributes and the
 * indices of the attributes that they read, from values/attrs.xml. The rounded views share one attribute set, so one
 * index reads the same attribute in each.
 */
package unnamed

object RoundedLayoutAttrs {
    @JvmField val styleable: IntArray = R.styleable.RoundedLayout
    @JvmField val circleRectStyleable: IntArray = R.styleable.RoundedLayout
    @JvmField val roundedTextStyleable: IntArray = R.styleable.RoundedLayout
    @JvmField val BoostBannerView: IntArray = R.styleable.RoundedLayout
    @JvmField val BoostCampaignView: IntArray = R.styleable.RoundedLayout
    @JvmField val BoostLauncherView: IntArray = R.styleable.RoundedLayout
    @JvmField val BoostTimerView: IntArray = R.styleable.RoundedLayout
    const val topLeftRadius = R.styleable.RoundedLayout_topLeftRadius
    const val topRightRadius = R.styleable.RoundedLayout_topRightRadius
    const val bottomLeftRadius = R.styleable.RoundedLayout_bottomLeftRadius
    const val bottomRightRadius = R.styleable.RoundedLayout_bottomRightRadius
    const val squared = R.styleable.RoundedLayout_squared
    const val circle = R.styleable.RoundedLayout_circle
    const val backgroundColor = R.styleable.RoundedLayout_backgroundColor
    const val RoundedLayout_boost_description = R.styleable.RoundedLayout_boost_description
    const val RoundedLayout_l_desc = R.styleable.RoundedLayout_l_desc
    const val RoundedLayout_r_title = R.styleable.RoundedLayout_r_title
    const val RoundedLayout_l_visibility = R.styleable.RoundedLayout_l_visibility
    @JvmField val ViewPagerIndicator: IntArray = R.styleable.ViewPagerIndicator
    const val ViewPagerIndicator_dotSelector = R.styleable.ViewPagerIndicator_dotSelector
}
