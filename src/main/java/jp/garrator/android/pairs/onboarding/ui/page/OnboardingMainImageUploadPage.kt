/*
 * Shows the onboarding step for the main profile photo: a nickname heading, a photo area and two
 * navigation buttons below it. The state's localMainImageUri drives both the photo area and the
 * buttons. When the URI is non-empty, the chosen image is loaded and both buttons are disabled,
 * with a spinner in place of the primary label. When it is null or empty, a dashed clickable
 * placeholder appears instead. Tapping the placeholder and pressing the primary button both call
 * onClickImageSource. A screen-view event is reported once when the page enters composition.
 */
package jp.garrator.android.pairs.onboarding.ui.page

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import jp.garrator.android.pairs.core.main.legacy.android.value.EventAttributeScreen
import unnamed.ColorPalette
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.IconResources
import unnamed.OnboardingMainImageUploadUiState
import unnamed.PrimaryButton
import unnamed.TextButton
import unnamed.StringIds
import unnamed.asString
import unnamed.AppColors

@Composable
fun OnboardingMainImageUploadPage(
    uiState: OnboardingMainImageUploadUiState,
    onBack: () -> Unit,
    onClickImageSource: () -> Unit,
    onShowScreen: (EventAttributeScreen) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The effect below is launched only once, so it reads the callback through this holder. That
    // way it calls the latest onShowScreen even if the caller passes a new lambda on a later
    // recomposition.
    val currentOnShowScreen = rememberUpdatedState(onShowScreen)
    // The Unit key runs the effect once per entry into composition, not on every recomposition.
    // Leaving composition and coming back reports the screen again.
    LaunchedEffect(Unit) {
        currentOnShowScreen.value(EventAttributeScreen.ONBOARDING_PHOTO_SETTING)
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
    ) {
        // Balanced, strict, phrase-level line breaking keeps the heading's lines even and avoids
        // splitting phrases across lines.
        Text(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth(),
            text = uiState.nicknameText.asString(),
            textAlign = TextAlign.Center,
            style = AppTypography.typography.title.copy(
                color = AppTheme.colors.textPrimary,
                lineBreak = LineBreak(
                    LineBreak.Strategy.Balanced,
                    LineBreak.Strictness.Strict,
                    LineBreak.WordBreak.Phrase,
                ),
            )
        )
        // weight(1f) gives this area whatever height is left after the heading and the buttons.
        // The fillMaxHeight(0.5f) calls inside it are therefore half of that remaining space, not
        // half the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 56.dp)
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null URI and an empty URI both fall through to the placeholder. For example, if
            // this area is 800px tall, the image gets 400px of height, and aspectRatio(0.7072136f)
            // makes it about 283px wide. The same fern painter is used for the placeholder, error
            // and fallback states, so a load in progress or a failed load shows a solid block of
            // the same clipped shape.
            uiState.localMainImageUri
                ?.takeIf { it.isNotEmpty() }
                ?.let { imageUri ->
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(imageUri)
                            .crossfade(true)
                            .build(),
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxHeight(0.5f)
                            .aspectRatio(0.7072136f)
                            .clip(RoundedCornerShape(cornerRadius)),
                        placeholder = placeholderPainter,
                        error = placeholderPainter,
                        fallback = placeholderPainter,
                        contentScale = ContentScale.Crop,
                    )
                }
                ?: run {
                    // The size modifiers match the image branch, so the layout does not shift when
                    // an image replaces the placeholder.
                    OnboardingPhotoMainPhotoPlaceholder(
                        modifier = Modifier.fillMaxHeight(0.5f).aspectRatio(0.7072136f),
                        onClick = onClickImageSource
                    )
                }
        }
        NavigationButtons(
            modifier = Modifier.padding(horizontal = 24.dp, vertical = 24.dp),
            localMainImageUri = uiState.localMainImageUri,
            onBack = onBack,
            onNext = onClickImageSource
        )
    }
}

/**
 * Draws a dashed rounded outline with a centered prompt and icon. The whole area is one button
 * that calls onClick.
 */
@Composable
private fun OnboardingPhotoMainPhotoPlaceholder(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        val strokeWidth = 1.dp
        val dashLength = 8.dp
        val gapLength = 4.dp
        val dashColor = AppColors.fern

        // Dashed rounded border around the placeholder area
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The dash pattern is 8dp drawn, then 4dp skipped. It is converted to pixels inside
            // the draw scope, so it follows the current density.
            val stroke = Stroke(
                width = strokeWidth.toPx(),
                pathEffect = PathEffect.dashPathEffect(floatArrayOf(dashLength.toPx(), gapLength.toPx())),
            )
            // The radius comes from the shared cornerRadius, so the border lines up with the clip
            // of the clickable column below.
            val radius = cornerRadius.toPx()
            drawRoundRect(
                color = dashColor,
                cornerRadius = CornerRadius(radius, radius),
                style = stroke,
            )
        }

        // Clipping before clickable keeps the touch ripple inside the rounded outline.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(cornerRadius))
                .fillMaxSize()
                .clickable(role = Role.Button, onClick = onClick),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            Text(
                text = stringResource(StringIds.mainImagePlaceholder),
                textAlign = TextAlign.Center,
                style = AppTypography.typography.body
            )
            Spacer(modifier = Modifier.height(8.dp))
            // drawWithCache paints an ocean-colored circle behind the icon, filling the 36dp box.
            // The icon is tinted white and uses ContentScale.Inside, so it can shrink to fit but
            // is never enlarged.
            Image(
                modifier = Modifier
                    .drawWithCache {
                        onDrawBehind {
                            drawCircle(ColorPalette.ocean)
                        }
                    }
                    .size(36.dp),
                colorFilter = ColorFilter.tint(Color.White),
                contentScale = ContentScale.Inside,
                painter = painterResource(IconResources.placeholderIcon),
                contentDescription = null
            )
        }
    }
}

@Composable
private fun NavigationButtons(
    onBack: () -> Unit,
    onNext: () -> Unit,
    localMainImageUri: String?,
    modifier: Modifier = Modifier,
) {
    // Any non-empty URI counts as processing. Null and empty both leave the buttons enabled and
    // show the label.
    val isProcessing = !localMainImageUri.isNullOrEmpty()
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PrimaryButton(
            modifier = Modifier.fillMaxWidth(),
            enabled = !isProcessing,
            onClick = onNext
        ) {
            Box {
                // While processing, the button shows only the spinner. The labeled return leaves
                // the button content, so the Text below is not composed.
                if (isProcessing) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp).align(Alignment.Center),
                        strokeWidth = 2.dp,
                        color = AppTheme.colors.primary,
                    )
                    return@PrimaryButton
                }

                Text(
                    modifier = Modifier.align(Alignment.Center),
                    text = stringResource(StringIds.selectImageButton),
                )
            }
        }

        // The back button shares the same enabled flag, so the user cannot go back while an image
        // is set.
        TextButton(
            modifier = Modifier.fillMaxWidth(),
            enabled = !isProcessing,
            onClick = onBack,
            content = {
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    Text(
                        modifier = Modifier.align(Alignment.Center),
                        text = stringResource(StringIds.backButton),
                    )
                }
            }
        )
    }
}

/**
 * One radius is shared by the image clip, the placeholder's dashed border and its clickable clip.
 */
private val cornerRadius = 16.dp
/**
 * A solid fern color used in place of the image while it loads, when loading fails, or when there
 * is no data.
 */
private val placeholderPainter = ColorPainter(AppColors.fern)
