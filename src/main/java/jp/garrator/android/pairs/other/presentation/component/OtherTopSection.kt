/*
 * Builds the top part of a screen as one vertical stack: a top bar, an optional banner, a profile
 * section, a store section, a divider and a membership status section. The public composable reads
 * its inputs from the view model. It collects the top-section state with lifecycle awareness and
 * reads the notification flag. It then passes them to a private stateless overload that only lays
 * out the sections and forwards click callbacks. One spacing value sets both the horizontal insets
 * and the gaps between sections.
 */
package jp.garrator.android.pairs.other.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import jp.garrator.android.pairs.core.main.legacy.java.value.PrivateModeType
import jp.garrator.android.pairs.other.presentation.OtherViewModel
import jp.garrator.android.pairs.other.presentation.TopSectionUiState

import unnamed.InAppCommunicatorSingleBanner
import unnamed.OtherMembershipStatusSection
import unnamed.OtherPairsStoreSection
import unnamed.OtherProfileSection
import unnamed.OtherTopBar

/**
 * Used for three things: the horizontal inset of the top bar and the membership section, and the
 * vertical gap after the profile and store sections.
 */
private val sectionSpacing = 24.dp

@Composable
internal fun OtherTopSection(
    viewModel: OtherViewModel,
    onClickSettings: () -> Unit,
    onClickNotification: () -> Unit,
    onClickPrivateMode: (PrivateModeType) -> Unit,
    onClickLikeItem: () -> Unit,
    onClickBoostItem: () -> Unit,
    onClickPointItem: () -> Unit,
    onClickStoreItem: () -> Unit,
    onClickMembershipStatus: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Each new TopSectionUiState recomposes this function. Collection pauses while the lifecycle
    // is below STARTED.
    val topSection by viewModel.topSectionState.collectAsStateWithLifecycle()
    // This is called on every recomposition of this function, and the result goes only to the
    // profile section.
    val isNotificationEnabled = viewModel.isNotificationEnabled()
    // The profile click lambda is remembered with viewModel as the key. The child therefore gets
    // the same instance across recompositions until the view model changes.
    OtherTopSection(
        modifier = modifier,
        topSection = topSection,
        onClickSettings = onClickSettings,
        onClickNotification = onClickNotification,
        onClickPrivateMode = onClickPrivateMode,
        onClickMyProfile = remember(viewModel) { { viewModel.onMyProfileClicked() } },
        onClickLikeItem = onClickLikeItem,
        onClickBoostItem = onClickBoostItem,
        onClickPointItem = onClickPointItem,
        onClickStoreItem = onClickStoreItem,
        onClickMembershipStatus = onClickMembershipStatus,
        isNotificationEnabled = isNotificationEnabled,
    )
}

/**
 * This overload keeps no state of its own. Every callback defaults to a no-op and the notification
 * flag defaults to false, so it can be rendered from a TopSectionUiState alone.
 */
@Composable
private fun OtherTopSection(
    topSection: TopSectionUiState,
    modifier: Modifier = Modifier,
    isNotificationEnabled: Boolean = false,
    onClickPrivateMode: (PrivateModeType) -> Unit = {},
    onClickSettings: () -> Unit = {},
    onClickNotification: () -> Unit = {},
    onClickMyProfile: () -> Unit = {},
    onClickLikeItem: () -> Unit = {},
    onClickBoostItem: () -> Unit = {},
    onClickPointItem: () -> Unit = {},
    onClickStoreItem: () -> Unit = {},
    onClickMembershipStatus: () -> Unit = {},
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            OtherTopBar(
                uiModel = topSection.barUiModel,
                modifier = Modifier
                    .padding(horizontal = sectionSpacing)
                    .fillMaxWidth(),
                onModeChange = onClickPrivateMode,
                onLeadingClick = onClickNotification,
                onTrailingClick = onClickSettings,
            )
            // The 8dp and 16dp spacers sit on either side of the banner slot. When no banner
            // shows, the bar and the profile section are still 8 + 16 = 24dp apart, which matches
            // sectionSpacing.
            Spacer(modifier = Modifier.height(8.dp))
            // Shown only while bannerData is non-null. It fades in while expanding and fades out
            // while shrinking.
            AnimatedVisibility(
                visible = topSection.topBanner.banner != null,
                enter = fadeIn() + expandVertically(),
                exit = fadeOut() + shrinkVertically(),
            ) {
                // bannerData is checked again because this content still runs during the exit
                // animation, when the value is already null. In that case nothing is drawn inside
                // the shrinking area.
                topSection.topBanner.banner?.let { bannerData ->
                    InAppCommunicatorSingleBanner(
                        banner = bannerData,
                        onClick = topSection.topBanner.onClicked,
                        onDisplay = topSection.topBanner.onDisplayed,
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
            OtherProfileSection(
                uiState = topSection.profileSection,
                showEditTips = isNotificationEnabled,
                onClickEdit = onClickMyProfile,
            )
            Spacer(modifier = Modifier.height(sectionSpacing))
            OtherPairsStoreSection(
                uiModel = topSection.pairsStoreUiModel,
                onFirstItemClick = onClickLikeItem,
                onSecondItemClick = onClickBoostItem,
                onThirdItemClick = onClickPointItem,
                onFourthItemClick = onClickStoreItem,
            )
            Spacer(modifier = Modifier.height(sectionSpacing))
            // This is a 0.5dp black line at 30% alpha. Unlike the membership section below it, it
            // has no horizontal padding.
            Divider(
                color = Color.Black.copy(alpha = 0.3f),
                thickness = 0.5.dp
            )
            OtherMembershipStatusSection(
                uiModel = topSection.membershipStatusUiModel,
                modifier = Modifier.padding(horizontal = sectionSpacing),
                onClickMembershipStatus = onClickMembershipStatus,
            )
        }
    }
}

/**
 * Lets other code match the 24dp spacing used here while the value itself stays private.
 */
fun getSectionSpacing() = sectionSpacing
