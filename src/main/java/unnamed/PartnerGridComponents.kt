/*
 * Builds the partner grid card: a cropped remote profile photo at a fixed aspect ratio, with an
 * optional tinted border overlay, a favorite button over a corner shade at the top end, and a row
 * of label and badge at the top start. PartnerGridProfileImageCard is the entry point. It turns
 * the image URL into an ImageRequest that is cached per URL, then stacks its layers in a Box,
 * where each later child draws above the earlier ones. The helper composables hold no state: the
 * caller passes in isFavorite and receives changes through onFavoriteToggle, so it owns the
 * favorite state.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Modifier order matters here: clip, then drawBehind, then padding, so the rose fill covers the
 * padded area and gets rounded corners, giving a pill behind the text.
 */
@Composable
fun PartnerGridNewLabel(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.label_new_match),
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .drawBehind { drawRect(color = ColorPalette.MineralRose) }
            .padding(horizontal = 6.dp, vertical = 4.dp),
        style = TextStyle(
            color = ColorPalette.white,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp,
            lineHeight = 14.sp
        )
    )
}

/**
 * Fixed at 24dp, so unlike the count badge it does not grow with the user's font scale.
 */
@Composable
private fun PartnerProfileCommitMembershipBadge(modifier: Modifier = Modifier) {
    Image(
        imageVector = ImageVector.vectorResource(R.drawable.ic_commit_membership_badge),
        contentDescription = null,
        modifier = modifier.size(24.dp)
    )
}

/**
 * Shows an icon and a number on an indigo rounded background, with the icon tinted to the same
 * white as the text.
 */
@Composable
private fun PartnerProfileRealMindCountBadge(
    count: Int,
    modifier: Modifier = Modifier
) {
    val badgeColor = Color.White
    val backgroundColor = ColorPalette.indigo

    // Icon size follows the text size so it scales with the font scale
    val iconSize = with(LocalDensity.current) { 16.sp.toDp() }

    Row(
        modifier = modifier
            .clip(RoundedCornerShape(6.dp))
            .drawBehind { drawRect(color = backgroundColor) }
            .padding(start = 5.dp, top = 3.dp, end = 6.dp, bottom = 3.dp),
        horizontalArrangement = Arrangement.spacedBy(1.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            imageVector = ImageVector.vectorResource(R.drawable.ic_real_mind),
            contentDescription = null,
            modifier = Modifier.size(iconSize),
            colorFilter = ColorFilter.tint(color = badgeColor)
        )
        Text(
            text = count.toString(),
            style = AppTheme.typography.labelSmall.copy(color = badgeColor)
        )
    }
}

/**
 * Common component for displaying favorite button with shadow
 */
@Composable
private fun FavoriteButtonWithShadow(
    isFavorite: Boolean,
    modifier: Modifier = Modifier,
    onFavoriteToggle: (Boolean) -> Unit = {}
) {
    // Box aligns children to TopEnd, so the 72dp shade and the button share the top-right corner
    // and the button sits inside the shaded area.
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopEnd
    ) {
        val shadowHeightDp = 72.dp
        FavoriteShadow(modifier = Modifier.size(shadowHeightDp))
        FavoriteButton(checked = isFavorite, onClick = onFavoriteToggle)
    }
}

@Composable
private fun FavoriteShadow(modifier: Modifier = Modifier) {
    // The shade only draws and does not take input; it is placed before FavoriteButton so the
    // button draws on top of it.
    Box(
        modifier = modifier
            .drawWithCache {
                onDrawBehind {
                    val colors = listOf(
                        Color.Black.copy(alpha = 0.2f),
                        Color.Transparent
                    )
                    // The radius equals the box width, so in the 72dp box the shade fades from 20%
                    // black at the top-right corner to transparent 72dp away, and the far
                    // bottom-left corner stays clear.
                    val radius = size.width
                    // Radial shade centered on the top end corner
                    val center = Offset(size.width, 0f)
                    val brush = Brush.radialGradient(
                        colors = colors,
                        center = center,
                        radius = radius
                    )
                    // The gradient fills the whole rect, but beyond the radius it is already
                    // transparent, so only a quarter-circle is visible.
                    drawRect(brush = brush)
                }
            }
    )
}

/**
 * Common component for profile image card
 */
@Composable
fun PartnerGridProfileImageCard(
    cdnImageUri: ResizedImageUrl,
    showNewLabel: Boolean,
    showCommitMembership: Boolean,
    isFavorite: Boolean,
    showFavorite: Boolean,
    realMindCount: Int,
    modifier: Modifier = Modifier,
    matchHeightFirst: Boolean = false,
    onFavoriteToggle: (Boolean) -> Unit = {},
    showBorder: Boolean = false
) {
    // The context is needed to build the Coil request and is a key below, so the request is
    // rebuilt if the context changes.
    val context = LocalContext.current
    // Derived by calling copyImageQuality with SizeSpec.Large and converting the result to a
    // string. It is recomputed only when cdnImageUri changes, not on every recomposition.
    val cdnImageUriString = remember(cdnImageUri) {
        cdnImageUri.copy(size = SizeSpec.Large()).toString()
    }

    // Keeps the same request instance across recompositions while the context and URL string stay
    // the same.
    val imageRequest = remember(context, cdnImageUriString) {
        ImageRequest.Builder(context)
            .data(cdnImageUriString)
            .crossfade(true)
            .build()
    }

    val borderColor = ColorPalette.MochiPaw
    val borderRadius = 16.dp
    val borderWidth = 4.dp
    // Passed to aspectRatio as width divided by height, so a card 300px wide gets about 424px of
    // height.
    val aspectRatio = 0.7072136f

    // Both stops are at 20% alpha, so when the border is shown this gradient tints the photo
    // beneath it instead of hiding it.
    val lavenderGradient = Brush.verticalGradient(
        listOf(
            ColorPalette.MochiPaw.copy(alpha = 0.2f),
            ColorPalette.WarmBeige.copy(alpha = 0.2f)
        )
    )

    // Main container with rounded corners
    Box(
        modifier = modifier.clip(RoundedCornerShape(borderRadius))
    ) {
        // Profile image with optional border
        Box(
            modifier = Modifier.clip(RoundedCornerShape(borderRadius))
        ) {
            // Main image
            AsyncImage(
                model = imageRequest,
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(
                        ratio = aspectRatio,
                        matchHeightConstraintsFirst = matchHeightFirst
                    )
                    .drawBehind { drawRect(color = ImageColors.Background) },
                contentScale = ContentScale.Crop
            )

            // Only show border if showBorder is true
            if (showBorder) {
                // Border around the image
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(
                            ratio = aspectRatio,
                            matchHeightConstraintsFirst = matchHeightFirst
                        )
                        .border(
                            width = borderWidth,
                            color = borderColor,
                            shape = RoundedCornerShape(borderRadius)
                        )
                        .background(
                            brush = lavenderGradient,
                            shape = RoundedCornerShape(borderRadius),
                        )
                )
            }

            // Declared after the image and border, so the favorite button and its shade draw above
            // the photo and stay inside the rounded clip.
            if (showFavorite) {
                FavoriteButtonWithShadow(
                    isFavorite = isFavorite,
                    modifier = Modifier.align(Alignment.TopEnd),
                    onFavoriteToggle = onFavoriteToggle
                )
            }

            // Labels and badges at the top start
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Show the new label
                if (showNewLabel) {
                    // Placed first, so the label sits leftmost and the badge follows after a 6dp
                    // gap.
                    PartnerGridNewLabel()
                }

                // The two badges are exclusive and a positive count wins. With count 3 and
                // showCommitMembership true, only the count badge appears; with count 0 or less,
                // the membership badge appears only if its flag is set.
                if (realMindCount > 0) {
                    PartnerProfileRealMindCountBadge(count = realMindCount)
                } else if (showCommitMembership) {
                    PartnerProfileCommitMembershipBadge()
                }
            }
        }
    }
}
