/*
 * Draws a 48dp clickable subscription banner picked by a Type value. OtherSubscriptionBanner maps
 * every type except None to a private banner composable. Each banner hands its decoration, colours
 * and row content to Background, which stacks a faint decoration under a centred row of content.
 * Background gives the content colour to both layers, the content alpha only to the decoration and
 * the body text style only to the row. A click goes back out through onTypeChange with the type
 * that was drawn, and the profile images are read only by the partners-waiting banner.
 */
package jp.garrator.android.pairs.other.presentation.component

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.other.presentation.component.OtherSubscriptionBannerUiModel.Type
import kotlinx.collections.immutable.ImmutableList
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.ColorPalette
import unnamed.IconResources
import unnamed.OtherProfileImagesUiModel
import unnamed.OverlappingRow
import unnamed.ProfileImage
import unnamed.ResizedImageUrl
import unnamed.SizeSpec
import unnamed.StringResources2
import unnamed.StringResources

/**
 * One line of banner text inside AnimatedVisibility. Because visible is fixed at true, the text is
 * always shown, and enter and exit are passed straight through to AnimatedVisibility.
 */
@Composable
private fun BannerText(
    text: String,
    modifier: Modifier = Modifier,
    enter: EnterTransition = fadeIn(),
    exit: ExitTransition = fadeOut(),
) = AnimatedVisibility(
    visible = true,
    modifier = modifier,
    enter = enter,
    exit = exit,
) {
    // The colour is read from the body style directly rather than from LocalContentColor, so the
    // contentColor set by Background does not change it.
    Text(
        text = text,
        color = AppTypography.current.body.color,
        maxLines = 1,
    )
}

/**
 * The 64dp icon scaled by 1.6 draws at about 102dp, more than twice the 48dp banner height. It
 * depends on a clipping parent to crop it. The offset and tilt come after the scale in the chain,
 * so they apply inside the scaled layer.
 */
@Composable
private fun MessageDecoration(
    modifier: Modifier = Modifier,
) = Icon(
    painter = painterResource(
        id = IconResources.message,
    ),
    contentDescription = null,
    modifier = modifier
        .size(64.dp)
        .scale(1.6f)
        .offset(
            x = 4.dp,
            y = (-3).dp,
        )
        .rotate(degrees = -5f),
)

/**
 * The only banner that overrides contentAlpha, lowering it to 0.1. The decoration is drawn in
 * white at a tenth of its opacity over the identification background.
 */
@Composable
private fun OtherIdentificationBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) = Background(
    modifier = modifier,
    onClick = onClick,
    icon = messageDecoration,
    background = ColorPalette.blue600,
    contentColor = AppTheme.colors.white,
    contentAlpha = 0.1f,
    content = identificationContent,
)

/**
 * Keeps the defaults of Background: the primary teal background, white content and 0.3 decoration
 * alpha.
 */
@Composable
private fun OtherPaidLikesBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) = Background(
    modifier = modifier,
    onClick = onClick,
    icon = likeDecoration,
    content = paidLikesContent,
)

/**
 * The row shows the overlapping avatars, then a 4dp gap, then the partners-waiting text. The text
 * expands in and shrinks out instead of only fading.
 */
@Composable
private fun OtherPaidPartnersWaitingBanner(
    images: OtherProfileImagesUiModel,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) = Background(
    modifier = modifier,
    onClick = onClick,
    icon = messageDecoration,
    content = {
        OverlappingProfileImages(
            images = images.images,
        )
        Spacer(
            modifier = Modifier.size(4.dp),
        )
        BannerText(
            text = stringResource(
                id = StringResources.partnersWaiting,
            ),
            enter = fadeIn() + expandIn(),
            exit = shrinkOut() + fadeOut(),
        )
    },
)

@Composable
private fun OtherPaidUnlimitedMessagesBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) = Background(
    modifier = modifier,
    onClick = onClick,
    icon = messageDecoration,
    content = unlimitedMessagesContent,
)

/**
 * Swaps the default background for gold. Content colour and alpha stay at their defaults.
 */
@Composable
private fun OtherPremiumBanner(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) = Background(
    modifier = modifier,
    onClick = onClick,
    icon = premiumDecoration,
    background = ColorPalette.gold400,
    content = premiumContent,
)

/**
 * Lays the avatars out through OverlappingRow, with each one wrapped in its own
 * AnimatedVisibility.
 */
@Composable
private fun OverlappingProfileImages(
    images: ImmutableList<Pair<String, Boolean>>,
    modifier: Modifier = Modifier,
) = OverlappingRow(
    12.dp,
    true,
    modifier,
) {
    // The first avatar gets a plain fade, and every later one also slides in horizontally. With
    // three images, index 0 fades and indexes 1 and 2 fade and slide.
    images.forEachIndexed { index, image ->
        key(image.first) {
            AnimatedVisibility(
                visible = true,
                enter = if (index == 0) {
                    fadeIn()
                } else {
                    fadeIn() + slideInHorizontally()
                },
                exit = fadeOut(),
            ) {
                // Each avatar is 30dp, cropped to a circle and edged with a 1dp white ring.
                ProfileImage(
                    cdnImageUri = ResizedImageUrl(image.first, SizeSpec.ExtraSmall()),
                    modifier = Modifier
                        .size(30.dp)
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = Color.White,
                            shape = CircleShape,
                        ),
                )
            }
        }
    }
}

/**
 * Fills its parent so that the four corner alignments land on the parent's corners. Each 30dp icon
 * is then nudged by its own offset and enlarged by 1.1 to about 33dp.
 */
@Composable
private fun PremiumDecoration(
    modifier: Modifier = Modifier,
) = Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = Alignment.TopStart,
) {
    Icon(
        painter = painterResource(
            id = IconResources.crown,
        ),
        contentDescription = null,
        modifier = Modifier
            .align(alignment = Alignment.TopStart)
            .size(size = 30.dp)
            .scale(scale = 1.1f),
    )
    // An offset of x 26 and y 6 pulls this icon right from the bottom-left corner and partly below
    // the bottom edge.
    Icon(
        painter = painterResource(
            id = IconResources.premiumBottomStart,
        ),
        contentDescription = null,
        modifier = Modifier
            .align(alignment = Alignment.BottomStart)
            .size(size = 30.dp)
            .offset(
                x = 26.dp,
                y = 6.dp,
            )
            .scale(scale = 1.1f),
    )
    // Shifted 2dp up and 2dp left, so it sits slightly past the top-right corner.
    Icon(
        painter = painterResource(
            id = IconResources.premiumTopEnd,
        ),
        contentDescription = null,
        modifier = Modifier
            .align(alignment = Alignment.TopEnd)
            .size(size = 30.dp)
            .offset(
                x = (-2).dp,
                y = (-2).dp,
            )
            .scale(scale = 1.1f),
    )
    // An offset of x -22 and y 6 pulls this icon left from the bottom-right corner and partly
    // below the bottom edge.
    Icon(
        painter = painterResource(
            id = IconResources.premiumBottomEnd,
        ),
        contentDescription = null,
        modifier = Modifier
            .align(alignment = Alignment.BottomEnd)
            .size(size = 30.dp)
            .offset(
                x = (-22).dp,
                y = 6.dp,
            )
            .scale(scale = 1.1f),
    )
}

/*
 * The banners' decorations and texts, written out from the compiled lambdas of
 * OtherSubscriptionBannerComposables (left out): the message decoration, the tilted 54dp icon, the
 * premium corner icons and none; one text each, two of them after a 24dp icon.
 */
private val messageDecoration: @Composable BoxScope.() -> Unit = {
    MessageDecoration(Modifier.align(Alignment.CenterEnd))
}

private val likeDecoration: @Composable BoxScope.() -> Unit = {
    Icon(
        painter = painterResource(IconResources.J),
        contentDescription = null,
        modifier = Modifier.align(Alignment.CenterEnd).size(54.dp).scale(1.2f).offset(4.dp).rotate(-5f),
    )
}

private val premiumDecoration: @Composable BoxScope.() -> Unit = {
    PremiumDecoration()
}

private val emptyDecoration: @Composable BoxScope.() -> Unit = {}

private val identificationContent: @Composable RowScope.() -> Unit = {
    BannerText(stringResource(StringResources2.Qd))
}

private val paidLikesContent: @Composable RowScope.() -> Unit = {
    BannerText(stringResource(StringResources2.Rd))
}

private val unlimitedMessagesContent: @Composable RowScope.() -> Unit = {
    Icon(painterResource(IconResources.O0), contentDescription = null, modifier = Modifier.size(24.dp))
    Spacer(Modifier.size(8.dp))
    BannerText(stringResource(StringResources2.Sd))
}

private val premiumContent: @Composable RowScope.() -> Unit = {
    Icon(painterResource(IconResources.z0), contentDescription = null, modifier = Modifier.size(24.dp))
    Spacer(Modifier.size(8.dp))
    BannerText(stringResource(StringResources2.Td))
}

/**
 * Shows the banner for the given [type]; a click reports that type to [onTypeChange].
 */
@Composable
fun OtherSubscriptionBanner(
    type: Type,
    modifier: Modifier = Modifier,
    images: OtherProfileImagesUiModel = OtherProfileImagesUiModel(),
    onTypeChange: (Type) -> Unit = ::ignoreTypeChange,
) = when (type) {
    // None emits nothing, so no space is taken and no click can happen.
    Type.None -> Unit

    // Each branch passes a constant matching its own case, so onTypeChange always receives the
    // type that is on screen.
    Type.Identification -> {
        OtherIdentificationBanner(
            modifier = modifier,
            onClick = {
                onTypeChange(Type.Identification)
            },
        )
    }

    Type.PaidLikes -> {
        OtherPaidLikesBanner(
            modifier = modifier,
            onClick = {
                onTypeChange(Type.PaidLikes)
            },
        )
    }

    Type.PaidPartnersWaiting -> {
        OtherPaidPartnersWaitingBanner(
            images = images,
            modifier = modifier,
            onClick = {
                onTypeChange(Type.PaidPartnersWaiting)
            },
        )
    }

    Type.PaidUnlimitedMessages -> {
        OtherPaidUnlimitedMessagesBanner(
            modifier = modifier,
            onClick = {
                onTypeChange(Type.PaidUnlimitedMessages)
            },
        )
    }

    Type.Premium -> {
        OtherPremiumBanner(
            modifier = modifier,
            onClick = {
                onTypeChange(Type.Premium)
            },
        )
    }
}

/**
 * Default for onTypeChange. Clicks are dropped when the caller does not supply a handler.
 */
private fun ignoreTypeChange(type: Type) {
}

/**
 * Default for onClick in Background. The box stays clickable but does nothing.
 */
private fun emptyOnClickBackground() {
}

/**
 * Clickable 48dp banner: [icon] is drawn behind with [contentAlpha],
 * [content] is laid out in a vertically centered row on top.
 */
@Composable
private fun Background(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = ::emptyOnClickBackground,
    icon: @Composable BoxScope.() -> Unit = emptyDecoration,
    background: Color = ColorPalette.tealMain,
    contentColor: Color = Color.White,
    contentAlpha: Float = 0.3f,
    content: @Composable RowScope.() -> Unit,
) = CompositionLocalProvider(
    LocalContentColor provides contentColor,
) {
    // The icon and the Row are both children of one centred Box. The Row is declared second, so it
    // is drawn over the decoration.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp)
            .clipToBounds()
            .clip(RoundedCornerShape(4.dp))
            .background(
                color = background,
            )
            .clickable(
                role = Role.Button,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The alpha is scoped to the decoration alone. A Material Icon tints itself with the
        // content colour at this alpha, while the row content keeps the full alpha.
        CompositionLocalProvider(
            LocalContentAlpha provides contentAlpha,
        ) {
            icon()
        }

        // The 18dp horizontal padding keeps the row content away from the rounded edges.
        Row(
            modifier = Modifier
                .padding(
                    horizontal = 18.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The body style becomes the default for any text in content that does not set its own
            // style.
            CompositionLocalProvider(
                LocalTextStyle provides AppTypography.current.body,
            ) {
                content()
            }
        }
    }
}
