/*
 * Draws one recommended partner as a rounded card: a photo pager with a top scrim, a page
 * indicator, left and right tap zones, a darkened bottom band with the basic profile, and a top
 * row with a count badge and a favorite toggle. Every gesture is reported through onAction as a
 * RecommendAction. Photo paging is also driven locally through the controller, which an effect
 * keeps in step with uiState.imagePosition.
 */
package jp.garrator.android.pairs.realmind.ui.recommend

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.min
import kotlinx.collections.immutable.toImmutableList
import unnamed.FavoriteButton
import unnamed.PartnerCardAge
import unnamed.PartnerCardBasicProfile
import unnamed.PartnerCardIconPadding
import unnamed.PartnerCardIconSize
import unnamed.PartnerCardImageTapArea
import unnamed.PartnerCardProfileImages
import unnamed.PartnerCardProfileImagesIndicator
import unnamed.rememberPartnerCardProfileImagesController

@Composable
internal fun SearchRealMindPartnerCard(
    uiState: RecommendState.IdealState.PartnerCard.NormalPartner,
    onAction: (RecommendAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // True only with two or more images; keying remember on the count rebuilds the flag when the
    // list size changes.
    val isNeedIndicate = remember(uiState.images.size) { mutableStateOf(uiState.images.size > 1) }

    // The pager, the tap zones and the closing effect all drive this one controller.
    val controller = rememberPartnerCardProfileImagesController(
        uiState.images.size,
        uiState.imagePosition,
    )

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        contentColor = Color.White,
    ) {
        // Later children draw on top: the tap area covers the photos and indicator but sits below
        // the profile band and top row, so taps there reach those instead of paging.
        Box {
            PartnerCardProfileImages(
                controller = controller,
                imageUris = uiState.images.toImmutableList(),
                modifier = Modifier.matchParentSize(),
            )
            ImageScrim(
                modifier = Modifier.matchParentSize(),
            )
            if (isNeedIndicate.value) {
                PartnerCardProfileImagesIndicator(
                    selectedIndex = uiState.imagePosition,
                    count = uiState.images.size,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = 10.dp,
                            vertical = 8.dp,
                        ),
                )
            }
            // Each side reports the tap with the partner id, then pages locally without waiting
            // for uiState; a later imagePosition change moves the controller again through the
            // closing effect.
            PartnerCardImageTapArea(
                {
                    onAction(RecommendAction.RequestPartnerCardImageBack(uiState.id))
                    controller.previousPage()
                },
                {
                    onAction(RecommendAction.RequestPartnerCardImageNext(uiState.id))
                    controller.nextPage()
                },
                Modifier.matchParentSize(),
            )
            // The background comes before the top padding, so the gradient also covers the 36dp
            // strip above the profile. A 200dp-wide card gets 40dp side padding unless the
            // icon-based cap is smaller.
            BoxWithConstraints(
                modifier = Modifier
                    .background(
                        brush = Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.3f),
                                Color.Black.copy(alpha = 0.6f),
                                Color.Black.copy(alpha = 0.9f),
                            ),
                        ),
                    )
                    .fillMaxWidth()
                    .padding(top = 36.dp)
                    .align(Alignment.BottomCenter),
            ) {
                // A fifth of the width, capped at the icon size plus padding on both sides
                val horizontalPadding = min(
                    maxWidth * 0.2f,
                    PartnerCardIconSize + PartnerCardIconPadding + PartnerCardIconPadding,
                )
                // On click the image id is taken at imagePosition, or -1L when that index is out
                // of range, as with an empty image list.
                PartnerCardBasicProfile(
                    nickname = uiState.nickname,
                    lastLoginState = uiState.lastLoginState,
                    age = uiState.age,
                    residence = uiState.residenceState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center)
                        .padding(
                            horizontal = horizontalPadding,
                            vertical = 24.dp,
                        ),
                    onClick = {
                        val partnerImageId = uiState.images
                            .getOrNull(uiState.imagePosition)
                            ?.id
                            ?: -1L
                        onAction(
                            RecommendAction.OpenPartnerDetail(
                                partnerId = uiState.id,
                                currentPhotoId = partnerImageId,
                            ),
                        )
                    },
                )
            }
            Row(modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.weight(1f)) {
                    // The badge shows only for a positive realMindCount, which is passed in
                    // PartnerCardAge's age slot.
                    if (uiState.realMindCount > 0) {
                        // Weight 3 without fill, against the Spacer's weight 1, caps the badge at
                        // three quarters of the left area while keeping it no wider than its
                        // content.
                        PartnerCardAge(
                            age = uiState.realMindCount,
                            onClick = {
                                onAction(RecommendAction.OpenCountHelp)
                            },
                            modifier = Modifier
                                .weight(3f, fill = false)
                                .padding(
                                    start = 13.dp,
                                    top = 22.dp,
                                ),
                        )
                    }
                    Spacer(modifier = Modifier.weight(1f))
                }
                // The toggle reports the requested value; its shown state still comes from
                // uiState.isFavorite.
                FavoriteButton(
                    checked = uiState.isFavorite,
                    onClick = {
                        onAction(RecommendAction.RequestPartnerCardFavorite(uiState.id, it))
                    },
                    modifier = Modifier.padding(top = 10.dp, end = 4.dp),
                )
            }
        }
    }

    // Runs on first composition and on each imagePosition change; a change in image count alone
    // does not relaunch it.
    LaunchedEffect(uiState.imagePosition) {
        controller.updatePage(uiState.imagePosition)
    }
}

/**
 * Four evenly spaced stops put 20% black at the top edge, fading to transparent one third of the
 * way down and leaving the lower two thirds untouched.
 */
@Composable
private fun ImageScrim(
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .background(
                Brush.verticalGradient(
                    listOf(
                        Color.Black.copy(alpha = 0.2f),
                        Color.Transparent,
                        Color.Transparent,
                        Color.Transparent,
                    ),
                ),
            ),
    )
}
