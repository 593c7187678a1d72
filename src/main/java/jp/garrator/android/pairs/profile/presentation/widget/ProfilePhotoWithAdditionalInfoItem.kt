/*
 * Draws a profile photo card in Compose: a full-width portrait photo, an optional committed-option
 * overlay at the bottom, and an optional info panel set over a blurred, low-resolution copy of the
 * same photo. The public composable works out the panel height from which inputs are present. It
 * then uses the card width from BoxWithConstraints to shift and scale the blurred copy behind the
 * panel. AdditionalInfo and CommittedOptionContainer only render what they are given; the public
 * function decides when each appears and passes the click callback through.
 */
package jp.garrator.android.pairs.profile.presentation.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.LocalContentColor
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import unnamed.AppButtonDefaults
import unnamed.AppTheme
import unnamed.ResizedImage
import unnamed.ResizedImageUrl
import unnamed.SizeSpec
import unnamed.StringIds

/**
 * Panel height added when an icon URL and label are present; it equals the icon size drawn in AdditionalInfo.
 */
private val IconSizeDp = 28.dp
/**
 * Panel height added when a members message is present.
 */
private val TextPaddingDp = 20.dp
/**
 * Gap used by spacedBy in AdditionalInfo, so it counts toward the height only when both icon and
 * message are present.
 */
private val SpacingDp = 4.dp

/**
 * Renders a profile photo card with an optional committed-option overlay and a blurred bottom panel of additional info.
 */
@Composable
fun ProfilePhotoWithAdditionalInfoItem(
    imageUrl: String,
    iconUrl: String?,
    iconLabel: String?,
    membersMessage: String?,
    modifier: Modifier = Modifier,
    showCommittedOption: Boolean = false,
    isCommitted: Boolean = false,
    showNotCommittedOption: Boolean = false,
    onSendMessageClick: () -> Unit = {},
    onSectionVisible: () -> Unit = {},
) {
    
    val context = LocalContext.current
    // The same photo is requested at two sizes: large for the main image and extra small for the
    // blurred backdrop. Each is remembered on its inputs, so requests are rebuilt only when the
    // URL or context changes.
    val resizedLargeImageUrl = remember(imageUrl) { ResizedImageUrl(imageUrl, SizeSpec.Large()).toString() }
    val resizedImageRequest = remember(context, resizedLargeImageUrl) { ImageRequest.Builder(context).data(resizedLargeImageUrl).crossfade(true).build() }
    val smallResizedImageUrl = remember(imageUrl) { ResizedImageUrl(imageUrl, SizeSpec.ExtraSmall()).toString() }
    val smallResizedImageRequest = remember(context, smallResizedImageUrl) { ImageRequest.Builder(context).data(smallResizedImageUrl).crossfade(true).build() }

    // The effect is keyed on Unit, so it runs once when the item enters composition.
    // rememberUpdatedState makes it call the newest callback rather than the one captured at first
    // composition.
    val latestOnShow by rememberUpdatedState(onSectionVisible)
    LaunchedEffect(Unit) {
        latestOnShow()
    }

    // The 24.dp base matches the 12.dp top and bottom padding in AdditionalInfo. With icon and
    // message the total is 24 + 28 + 20 + 4 = 76.dp; with only a message it is 44.dp. The icon
    // term needs both iconUrl and iconLabel, as the icon row in AdditionalInfo does.
    var infoHeightDp = 24.dp
    if (!iconUrl.isNullOrEmpty() && !iconLabel.isNullOrEmpty()) {
        infoHeightDp += IconSizeDp
    }
    if (!membersMessage.isNullOrEmpty()) {
        infoHeightDp += TextPaddingDp
    }
    if (!iconUrl.isNullOrEmpty() && !iconLabel.isNullOrEmpty() && !membersMessage.isNullOrEmpty()) {
        infoHeightDp += SpacingDp
    }

    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        // 1.414 is about 1 / 0.7072136, so maxWidth * 1.414f is the photo height. Half of (photo
        // height minus panel height), less the 32.dp bottom padding, is the distance from the
        // photo's center to the panel's center. For a 360.dp width and a 76.dp panel: (509.04 -
        // 76) / 2 = 216.52, minus 32 gives 184.52.dp.
        val imageShiftY = (maxWidth * 1.414f - infoHeightDp) / 2
        val absoluteImageShiftY = imageShiftY - 32.dp
        // The panel is 40.dp narrower than the card because of the 20.dp side padding. Scaling the
        // backdrop by the width ratio widens it back toward card width; for a 360.dp card the
        // factor is 360 / 320 = 1.125.
        val backgroundBlurScaleFactor = maxWidth.value / (maxWidth - 40.dp).value
        // The aspect ratio fixes the photo at width 0.7072136 to height 1, so its height follows
        // the card width.
        AsyncImage(
            model = resizedImageRequest,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.7072136f)
                .background(AppTheme.colors.backgroundColor),
            contentScale = ContentScale.Crop
        )

        // The overlay is drawn after the photo and before the panel, so where they overlap the
        // panel is on top.
        if (showCommittedOption) {

            CommittedOptionContainer(
                isCommitted = isCommitted,
                showNotCommittedOption = showNotCommittedOption,
                modifier = Modifier.align(Alignment.BottomCenter),
                onClickNotCommittedOption = onSendMessageClick
            )
        }

        // && binds tighter than ||, so the panel shows for a message alone or for an icon URL
        // together with its label.
        if (!membersMessage.isNullOrEmpty() || !iconUrl.isNullOrEmpty() && !iconLabel.isNullOrEmpty()) {
            // Blurred slice of the photo shown behind the additional info panel
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 20.dp, end = 20.dp, bottom = 32.dp)
                    .height(infoHeightDp)
                    .fillMaxWidth()
                    .graphicsLayer {
                        // Clipping in an outer layer before blur keeps the blurred pixels inside
                        // the same 12.dp rounded shape that AdditionalInfo uses.
                        shape = RoundedCornerShape(12.dp)
                        clip = true
                    }
                    .blur(12.dp)
            ) {
                // The backdrop is moved up by the center-to-panel distance and scaled, so the part
                // of the photo shown is taken from the panel's area.
                AsyncImage(
                    model = smallResizedImageRequest,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(0.7072136f)
                        .offset(y = -absoluteImageShiftY)
                        .scale(backgroundBlurScaleFactor),
                    contentScale = ContentScale.Crop
                )
            }
            // Uses the same padding and alignment as the blurred box so it sits over it; its own
            // height comes from its content, not from infoHeightDp.
            AdditionalInfo(
                iconUrl = iconUrl,
                iconLabel = iconLabel,
                membersMessage = membersMessage,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, bottom = 32.dp)
                    .align(Alignment.BottomStart)
            )
        }
    }
}

/**
 * Shows an optional icon with its label and an optional members message on a translucent panel.
 */
@Composable
private fun AdditionalInfo(
    iconUrl: String?,
    iconLabel: String?,
    membersMessage: String?,
    modifier: Modifier = Modifier,
) {
    // clip comes before background, so the 20% black fill takes the rounded corners.
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(12.dp))
            .background(color = Color.Black.copy(alpha = 0.2f))
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(SpacingDp)
    ) {

        // The icon row needs both a URL and a label.
        if (!iconUrl.isNullOrEmpty() && !iconLabel.isNullOrEmpty()) {

            Row(verticalAlignment = Alignment.CenterVertically) {
                ResizedImage(ResizedImageUrl(iconUrl, SizeSpec.ExtraSmall()), 28.dp)
                Spacer(modifier = Modifier.width(8.dp))
                // The size is converted from dp, so the text stays 12.dp whatever the user's font
                // scale.
                Text(
                    text = iconLabel,
                    style = AppTheme.typography.subtitle1.copy(
                        fontSize = with(LocalDensity.current) { 12.dp.toSp() }
                    ),
                    color = Color.White
                )
            }
        }
        if (!membersMessage.isNullOrEmpty()) {
            
            Text(
                text = membersMessage,
                style = AppTheme.typography.body2.copy(
                    fontSize = with(LocalDensity.current) { 14.dp.toSp() }
                ),
                color = Color.White
            )
        }
    }
}

/**
 * Shows a centered title, a committed or not-committed message, and optionally a button, all in
 * white.
 */
@Composable
private fun CommittedOptionContainer(
    isCommitted: Boolean,
    showNotCommittedOption: Boolean,
    modifier: Modifier = Modifier,
    onClickNotCommittedOption: () -> Unit = {},
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // White is provided as LocalContentColor, so the texts and the button's colors and border
        // all read it.
        CompositionLocalProvider(LocalContentColor provides Color.White) {
            Text(
                text = stringResource(StringIds.committedOptionTitle),
                style = AppTheme.typography.subtitle2,
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            Text(
                text = if (isCommitted) {
                    stringResource(StringIds.committedOptionCommittedText)
                } else {
                    stringResource(StringIds.committedOptionNotCommittedText)
                },
                style = AppTheme.typography.body1,
                textAlign = TextAlign.Center
            )

            // The button appears only when not committed and the caller allows it; clicking it
            // runs the caller's onSendMessageClick.
            if (!isCommitted && showNotCommittedOption) {

                Spacer(modifier = Modifier.height(16.dp))

                OutlinedButton(
                    onClick = onClickNotCommittedOption,
                    colors = AppButtonDefaults.outlinedButtonColors(contentColor = LocalContentColor.current),
                    border = AppButtonDefaults.outlinedBorder(color = LocalContentColor.current).borderStroke(true).value
                ) {
                    Text(text = stringResource(StringIds.committedOptionButtonLabel))
                }
            }
        }
    }
}
