/*
 * Gives each profile section a string resource id for its label, read through label.
 */
package jp.garrator.android.pairs.mypage.ui.profile

import unnamed.StringResources2

enum class ProfileSectionType(
    val label: Int
) {
    PairsProfile(
        label = StringResources2.mainProfileSectionLabel
    ),
    DetailProfile(
        label = StringResources2.detailProfileSectionLabel
    )
}
