/*
 * Pairs five premium options with an icon resource and a summary text resource. The enum is
 * private, so it is visible only within this file.
 */
package jp.garrator.android.pairs.searchgrouping.ui.dialog

import unnamed.IconResources
import unnamed.StringResources2

/**
 * Entry order is declaration order, so iterating the entries yields PickUp first and PremiumSearch
 * last.
 */
private enum class PremiumOptionSummary(
    val icon: Int,
    val text: Int
) {
    PickUp(
        icon = IconResources.pickUpIcon,
        text = StringResources2.pickUpSummary
    ),
    Like(
        icon = IconResources.likeIcon,
        text = StringResources2.likeSummary
    ),
    Visitor(
        icon = IconResources.visitorIcon,
        text = StringResources2.visitorSummary
    ),
    ReadMark(
        icon = IconResources.readMarkIcon,
        text = StringResources2.readMarkSummary
    ),
    PremiumSearch(
        icon = IconResources.premiumSearchIcon,
        text = StringResources2.premiumSearchSummary
    )
}
