/*
 * Holds composable lambdas as single shared instances: a premium label with 4dp bottom padding,
 * and a preview of the curated premium section built from fixed sample data. Because each lambda
 * is a val on an object, every caller gets the same function instance instead of a new one per
 * call site. sectionPreview only adds a Material 3 Surface around sectionPreviewContent, so the
 * sample item is built in one place.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.value.LastLoginState
import jp.garrator.android.pairs.searchgrouping.ui.SearchGroupingUiState

internal object SearchGroupingSectionSingletons {
    val premiumLabel: @Composable () -> Unit = {
        PremiumLabel(modifier = Modifier.padding(bottom = 4.dp))
    }

    /**
     * The three sample partners differ in age, place, login state (Online, Offline, PastDay), the
     * boolean flags and mutualLikeReasonType (0 or 3), so one render shows each variant side by
     * side; every image URL is an empty string, vcPrice is always 0 and onClick does nothing.
     */
    val sectionPreviewContent: @Composable () -> Unit = {
        SearchGroupingCuratedPremiumSection(
            item = SearchGroupingUiState.GroupItem.CuratedPremiumItem(
                "",
                "",
                "あなたの好み",
                immutableListOf(
                    PartnerGridState(
                        id = CoreUserType.ID("p1"),
                        resizedImageUrl = ResizedImageUrl(""),
                        age = 25,
                        livingPlace = "東京",
                        badgeItem = emptyImmutableList(),
                        vcPrice = 0,
                        isConfirmInfo = true,
                        isPairs = true,
                        isSelectedSearchIssue = true,
                        lastLoginState = LastLoginState.Online,
                        mutualLikeReasonType = 0,
                    ),
                    PartnerGridState(
                        id = CoreUserType.ID("p2"),
                        resizedImageUrl = ResizedImageUrl(""),
                        age = 31,
                        livingPlace = "神奈川",
                        badgeItem = emptyImmutableList(),
                        vcPrice = 0,
                        isConfirmInfo = false,
                        isPairs = false,
                        isSelectedSearchIssue = false,
                        lastLoginState = LastLoginState.Offline,
                        mutualLikeReasonType = 3,
                    ),
                    PartnerGridState(
                        id = CoreUserType.ID("p3"),
                        resizedImageUrl = ResizedImageUrl(""),
                        age = 20,
                        livingPlace = "北海道",
                        badgeItem = emptyImmutableList(),
                        vcPrice = 0,
                        isConfirmInfo = false,
                        isPairs = true,
                        isSelectedSearchIssue = true,
                        lastLoginState = LastLoginState.PastDay,
                        mutualLikeReasonType = 0,
                    ),
                ),
                "",
                null,
                false,
                "",
                "",
            ),
            onClick = {},
        )
    }

    /**
     * The lambda reads sectionPreviewContent only when it is invoked, not when the object is
     * initialised, so the order of the two vals does not matter here.
     */
    val sectionPreview: @Composable () -> Unit = {
        Surface(content = sectionPreviewContent)
    }
}
