/*
 * Renders an onboarding step that asks the user to pick a gender: a centered title sits above two
 * round selection buttons placed side by side. The page keeps no selection state of its own. Which
 * button is highlighted comes from uiState.gender on every recomposition, and a tap only reports
 * Gender.Male or Gender.Female through onSelect, so the caller must update uiState for the
 * highlight to move. Both gender buttons delegate to one shared circular button that animates its
 * background and label colors between selected and unselected values.
 */
package unnamed

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

/**
 * contentPadding is applied to the inner Column rather than the outer Box, so the caller's
 * modifier sizes the whole page while the padding only insets the title and buttons.
 */
@Composable
fun OnboardingGenderPage(
    uiState: GenderPageState,
    onSelect: (Gender) -> Unit,
    modifier: Modifier = Modifier,
    contentPadding: PaddingValues = PaddingValues(),
) {
    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(contentPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(StringIds.genderPageTitle),
                style = MaterialTheme.typography.h6,
                textAlign = TextAlign.Center,
                color = MaterialTheme.colors.onBackground,
            )

            Spacer(Modifier.height(48.dp))

            Row(verticalAlignment = Alignment.CenterVertically) {
                // Selection is a plain equality check, so if uiState.gender is neither Male nor
                // Female, both buttons render as unselected.
                GenderMaleSelectionButton(selected = uiState.gender == Gender.Male) {
                    onSelect(Gender.Male)
                }

                Spacer(Modifier.width(24.dp))

                GenderFemaleSelectionButton(selected = uiState.gender == Gender.Female) {
                    onSelect(Gender.Female)
                }
            }
        }
    }
}

/**
 * Supplies only the male image and label, while size, circular clipping and color animation come
 * from GenderSelectionButton. The default onClick does nothing, so the button reacts to taps only
 * when a handler is passed.
 */
@Composable
fun GenderMaleSelectionButton(
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    GenderSelectionButton(
        selected = selected,
        imagePainter = painterResource(DrawableIds.genderMale),
        label = stringResource(StringIds.genderMaleLabel),
        modifier = modifier,
        onClick = onClick,
    )
}

/**
 * Matches the male button but uses the female image and label, and it has the same no-op default
 * click.
 */
@Composable
fun GenderFemaleSelectionButton(
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    GenderSelectionButton(
        selected = selected,
        imagePainter = painterResource(DrawableIds.genderFemale),
        label = stringResource(StringIds.genderFemaleLabel),
        modifier = modifier,
        onClick = onClick,
    )
}

@Composable
fun GenderSelectionButton(
    selected: Boolean,
    imagePainter: Painter,
    label: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // A single transition drives both color animations, so the background and label change
    // together whenever selected flips. For example, going from false to true fades both toward
    // their selected colors over the default tween duration.
    val transition = updateTransition(targetState = selected, label = "color transition")
    val buttonColor by transition.animateColor(
        transitionSpec = { tween() },
        label = "button color",
    ) { isSelected ->
        if (isSelected) ButtonSelectedColor else ButtonUnselectedColor
    }
    val labelColor by transition.animateColor(
        transitionSpec = { tween() },
        label = "label color",
    ) { isSelected ->
        if (isSelected) LabelSelectedColor else LabelUnselectedColor
    }

    // clip is applied before background and clickable, so the fill and the press indication are
    // drawn only inside the 140dp circle instead of its square bounds.
    Box(
        modifier = modifier
            .size(140.dp)
            .clip(CircleShape)
            .background(buttonColor)
            .clickable(role = Role.Button, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            // With a null contentDescription, accessibility services skip the image as decorative
            // and read only the label Text.
            Image(
                painter = imagePainter,
                contentDescription = null,
                modifier = Modifier.size(56.dp),
            )

            Spacer(Modifier.height(4.dp))

            Text(
                text = label,
                style = MaterialTheme.typography.subtitle1,
                color = labelColor,
            )
        }
    }
}
