/*
 * Builds a rounded popup card with a tinted title header, a decorated body and a row of buttons.
 * The body holds a large icon, a centred, wrapping row of circular feature icons and a
 * description. Only the outer screen is public, and the two private composables supply its body.
 * The caller's submit and close callbacks go unchanged to PopupButtons, so whatever submitting or
 * closing does is decided by the caller.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * Takes the icon ids from FemaleRegularPlanLimitedFeature.createFeatureList(false) and lays each one out as a circle; FlowRow
 * wraps to further lines when the width runs out, keeping 4dp gaps and centring each line.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun IconsRow(modifier: Modifier = Modifier) {
    // icon ids are computed once and kept across recompositions
    val icons = remember { FemaleRegularPlanLimitedFeature.createFeatureList(false).map { it.iconResId } }
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp, alignment = Alignment.CenterHorizontally)
    ) {
        // Each icon sits in a 44dp box, where RoundedCornerShape(50) means 50 percent corners and
        // so a full circle; the 28dp image is stretched by FillBounds and tinted white; a null
        // contentDescription makes it decorative.
        icons.forEach { iconResId ->
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(AppTheme.colors.accentBackground, RoundedCornerShape(50)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    modifier = Modifier.size(28.dp),
                    imageVector = ImageVector.vectorResource(iconResId),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds,
                    colorFilter = ColorFilter.tint(ColorPalette.white)
                )
            }
        }
    }
}

@Composable
private fun PopupFemaleRegularPlanFeaturesDescription(modifier: Modifier = Modifier) {
    // The 8dp top padding keeps the large icon close to the header, while the 24dp bottom padding
    // leaves space above the buttons.
    Column(
        modifier = modifier.padding(start = 24.dp, top = 8.dp, end = 24.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            modifier = Modifier.size(80.dp),
            imageVector = ImageVector.vectorResource(IconResources.popupIcon),
            contentDescription = null,
            tint = ColorPalette.teal
        )
        // Full width lets the FlowRow centre its lines across the whole card.
        IconsRow(Modifier.fillMaxWidth())
        Spacer(Modifier.height(16.dp))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(StringIds.featuresDescription),
            style = AppTypographyTheme.typography.body.copy(
                color = AppTheme.colors.text,
                textAlign = TextAlign.Center
            )
        )
    }
}

/**
 * The Column stacks header, body and buttons inside a 16dp rounded Surface; the callbacks are
 * never invoked here, only passed on.
 */
@Composable
fun PopupFemaleRegularPlanFeaturesScreen(
    onClickSubmit: Function0<Unit>,
    onClickClose: Function0<Unit>,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp)
    ) {
        Column {
            // Header strip: the accent background fills the width and the centred title gets 10dp
            // of vertical padding.
            Box(modifier = Modifier.fillMaxWidth().background(AppTheme.colors.accentBackground)) {
                Text(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 10.dp),
                    text = stringResource(StringIds.featuresTitle),
                    color = AppTheme.colors.onAccentBackground,
                    textAlign = TextAlign.Center,
                    style = AppTypographyTheme.typography.heading
                )
            }
            // Children paint in declaration order, so PopupBackground must come before the
            // description to stay behind it; with matchParentSize it takes no part in measuring
            // the Box.
            Box(modifier = Modifier.fillMaxWidth()) {
                // the background is sized to the description drawn on top of it
                PopupBackground(
                    gradient = SolidColor(ColorPalette.chartreuse),
                    color = ColorPalette.ivory.copy(alpha = 0.50f),
                    modifier = Modifier.matchParentSize()
                )
                PopupFemaleRegularPlanFeaturesDescription(modifier = Modifier.fillMaxWidth())
            }
            // Both callbacks pass straight through, and the label comes from
            // StringIds.submitButton.
            PopupButtons(
                submitButtonText = stringResource(id = StringIds.submitButton),
                onClickSubmit = onClickSubmit,
                onClickClose = onClickClose,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }
}
