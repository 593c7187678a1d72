/*
 * Renders a titled, horizontally scrolling row of matched partners, followed by a divider.
 * MatchingPartner owns the list scroll state, jumps back to the first item when the caller sets a
 * flag, and asks the caller for more partners through onMatchingPaginate when a trailing item is
 * composed. Each partner becomes a tappable 76dp cell. The cell stacks an optional highlight ring,
 * the circular profile image and an optional red dot above a label row. Taps hand the whole
 * MatchingPartner back to the caller, and the only state kept here is scroll position and per-item
 * ripple interaction.
 */
package jp.garrator.android.pairs.message.presentation.top.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.ui.compose.Loading

import jp.garrator.android.pairs.message.presentation.top.ui.MessageScreenUiState.MessageProgress
import unnamed.AppTheme
import unnamed.ChatItemState
import unnamed.ColorPalette
import unnamed.LastLoginStateSignal
import unnamed.MatchingPartner
import unnamed.ProfileImage
import unnamed.ProfileImagePair
import unnamed.R
import unnamed.ResizedImageUrl
import unnamed.SizeSpec

@Composable
fun MatchingPartner(
    contents: ChatItemState<MatchingPartner>,
    progress: MessageProgress,
    onMatchingPartnerItemClick: (MatchingPartner) -> Unit,
    shouldScrollToTop: Boolean,
    modifier: Modifier = Modifier,
    onMatchingPaginate: () -> Unit,
) {
    // Remembered so the scroll position survives recomposition; the same state drives the LazyRow
    // and the scroll-to-top effect.
    val scrollState = rememberLazyListState()

    // Keyed on the flag, so the effect restarts only when the value changes; a flag that stays
    // true does not scroll again on later recompositions.
    LaunchedEffect(shouldScrollToTop) {
        if (shouldScrollToTop) {
            scrollState.scrollToItem(0)
        }
    }

    Column(
        modifier = modifier.fillMaxWidth().wrapContentHeight(),
    ) {
        MatchingTitle()

        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = scrollState,
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Keying by userId keeps each cell tied to its partner when pages are appended;
            // Compose rejects duplicate keys, so two partners with the same userId would fail at
            // runtime.
            items(
                contents,
                key = { item -> item.id },
            ) { item ->

                MatchingPartnerItem(
                    matchingPartner = item,
                    onClick = onMatchingPartnerItemClick,
                )
            }

            // Requests the next page once the end of the row is composed.
            item(key = "paging") {
                // A Unit-keyed effect runs each time this item enters composition. After new
                // partners push it off-screen and it is disposed, scrolling back to the end
                // triggers another page request.
                LaunchedEffect(Unit) {
                    onMatchingPaginate()
                }
            }

            item(key = "loading") {
                when (progress) {
                    is MessageProgress.Completed, is MessageProgress.Idle -> {}
                    is MessageProgress.Fetching -> Loading(Modifier.height(48.dp))
                    is MessageProgress.Failed -> {}
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp),
            color = Color.Black.copy(alpha = 0.16f),
            thickness = 0.5.dp,
        )

        Spacer(modifier = Modifier.height(16.dp))
    }
}

@Composable
private fun MatchingPartnerItem(
    matchingPartner: MatchingPartner,
    modifier: Modifier = Modifier,
    onClick: (MatchingPartner) -> Unit,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Used as an expression, this when must cover every Gender value, so the icon is always
    // resolved.
    val genderIcon = when (matchingPartner.gender) {
        Gender.Male -> R.drawable.pairs_ic_person_man_48dp
        Gender.Female -> R.drawable.pairs_ic_person_woman_48dp
    }
    // The photo is requested at a fixed ImageSize and paired with the gender icon; the result is
    // drawn by ProfileImage below.
    val profileImage = ProfileImagePair(
        imageUrl = ResizedImageUrl(matchingPartner.imageUri, SizeSpec.Small()),
        placeholderRes = genderIcon,
    )

    // The fixed 76dp width matches the ring size and bounds the label row's fillMaxWidth. The
    // unbounded ripple may spread past the cell.
    Column(
        modifier = modifier
            .width(76.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = false),
                role = Role.Button,
                onClick = { onClick(matchingPartner) },
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Children stack centred: a 76dp ring, a 68dp image leaving 4dp each side, so a 2dp border
        // drawn inside the ring's bounds leaves a 2dp gap before the photo.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center,
        ) {
            // Outlined ring shown when there are matches of the mind.
            Box(
                modifier = Modifier
                    .size(76.dp)
                    .then(
                        if (matchingPartner.realMindMatchCount > 0) {
                            // Applied only when realMindMatchCount is above zero; with zero the
                            // box keeps its 76dp size, so cells stay aligned with or without a
                            // ring.
                            Modifier.border(
                                width = 2.dp,
                                color = ColorPalette.indigo,
                                shape = CircleShape
                            )
                        } else {
                            Modifier
                        }
                    )
            )
            ProfileImage(
                profileImage,
                modifier = Modifier
                    .size(68.dp)
                    .clip(CircleShape)
            )
            if (matchingPartner.badgeState) {
                // Placed at the top-end corner of the 76dp box, inset 3dp, overlapping the ring
                // and photo.
                Badge(
                    Modifier
                        .align(Alignment.TopEnd)
                        .padding(3.dp)
                )
            }
        }

        Spacer(Modifier.height(6.dp))
        LabelContain(matchingPartner)
    }
}

@Composable
private fun Badge(
    modifier: Modifier = Modifier,
) {
    // The white circle uses the default radius of half the smaller side, 8.5dp on a 17dp canvas.
    // The red circle uses 3/8 of 17dp, about 6.4dp, leaving a white rim of roughly 2.1dp.
    Canvas(modifier = modifier.size(17.dp)) {
        drawCircle(color = Color.White, center = Offset(size.width / 2, size.height / 2))
        drawCircle(
            color = ColorPalette.red,
            radius = size.minDimension * 3 / 8f,
            center = Offset(size.width / 2, size.height / 2)
        )
    }
}

@Composable
private fun LabelContain(
    matchingPartner: MatchingPartner,
    modifier: Modifier = Modifier,
) {
    // The row is as wide as the 76dp cell; both texts are limited to one line and ellipsize, so
    // long ages or residences are cut off rather than widening the cell.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        LastLoginStateSignal(matchingPartner.lastLoginState, modifier = Modifier.padding(4.dp))

        // The age is inserted as the single format argument of the matching_partner_age string.
        Text(
            text = stringResource(
                id = R.string.matching_partner_age,
                matchingPartner.age,
            ),
            color = ColorPalette.gray500,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body2,
        )

        Spacer(Modifier.width(4.dp))

        Text(
            text = matchingPartner.residenceState,
            color = ColorPalette.gray500,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body2,
        )
    }
}

@Composable
private fun MatchingTitle(
    modifier: Modifier = Modifier,
) {
    // The 24dp start padding lines the title up with the row's horizontal content padding and the
    // divider inset.
    Text(
        modifier = modifier
            .padding(start = 24.dp, top = 16.dp),
        text = stringResource(id = R.string.matching_title),
        color = ColorPalette.gray500,
        style = AppTheme.typography.h6,
    )
}
