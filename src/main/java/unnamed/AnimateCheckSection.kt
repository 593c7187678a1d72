/*
 * Shows three steps that appear and get ticked off as an integer level falls, while keeping the
 * column width steady. AnimateCheckSection stacks an invisible width setter above three
 * AnimateCheckText lines. Each line compares level with its own threshold to choose a ticked or
 * unticked IconWithText, and AnimatedVisibility reveals the later lines as level drops.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.togetherWith
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

/**
 * For example, level 4 shows only step one, unticked. Level 2 ticks step one and shows step two
 * unticked. Level 0 shows all three steps ticked. The checked flag only chooses which set of
 * strings the width setter measures.
 */
@Composable
fun AnimateCheckSection(
    level: Int,
    checked: Boolean,
    modifier: Modifier = Modifier
) {
    Box(
        modifier.fillMaxWidth().wrapContentHeight(),
        contentAlignment = Alignment.Center
    ) {
        // The column is at least as wide as the setter, so swapping to shorter strings leaves its
        // width unchanged, while animateContentSize smooths the height change as steps appear.
        Column(
            modifier = Modifier.wrapContentWidth()
                .animateContentSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // It has zero height, so it widens the column without pushing the steps down.
            CheckSectionMaxWidthSetter(
                checked = checked
            )
            AnimateCheckText(
                level = level,
                uncheckedText = stringResource(StringResources.checkStepOneUnchecked),
                checkedText = stringResource(StringResources.checkStepOneChecked),
                threshold = 3
            )
            // Both spacers stay even while the step after them is hidden, so 16dp of gap is always
            // kept below step one.
            Spacer(Modifier.size(8.dp))
            // Only an enter transition is given, so hiding uses the library's default exit. Step
            // two appears at level 3, the same value at which step one ticks.
            AnimatedVisibility(
                visible = level <= 3,
                enter = slideInHorizontally(
                    initialOffsetX = { -it }
                ) + fadeIn()
            ) {
                AnimateCheckText(
                    level = level,
                    uncheckedText = stringResource(StringResources.checkStepTwoUnchecked),
                    checkedText = stringResource(StringResources.checkStepTwoChecked),
                    threshold = 1
                )
            }
            Spacer(Modifier.size(8.dp))
            // Step three appears at level 1, the value at which step two ticks, and it ticks
            // itself at 0.
            AnimatedVisibility(
                visible = level <= 1,
                enter = slideInHorizontally(
                    initialOffsetX = { -it }
                ) + fadeIn()
            ) {
                AnimateCheckText(
                    level = level,
                    uncheckedText = stringResource(StringResources.checkStepThreeUnchecked),
                    checkedText = stringResource(StringResources.checkStepThreeChecked),
                    threshold = 0
                )
            }
        }
    }
}

/**
 * A line counts as done when level is at or below threshold. For example, threshold 1 ticks for
 * level 1 or 0 but not for level 2.
 */
@Composable
private fun AnimateCheckText(
    level: Int,
    uncheckedText: String,
    checkedText: String,
    threshold: Int,
    modifier: Modifier = Modifier
) {
    val checked = level <= threshold
    // Cross-fades over 200 ms. Both states use the same check icon and differ only in their text
    // and in the steel or lime tint.
    AnimatedContent(
        targetState = checked,
        modifier = modifier,
        transitionSpec = {
            fadeIn(tween(200)) togetherWith
                fadeOut(tween(200))
        },
        label = "check with text",
    ) { check ->
        if (check) IconWithText(checkedText, IconResources.check, ColorPalette.steel)
        else IconWithText(uncheckedText, IconResources.check, ColorPalette.lime)
    }
}

// Measures every text so the layout takes the widest one's width,
// while only the zero-height box is placed.
@Composable
private fun CheckMaxWidthSetter(
    texts: ImmutableList<String>
) {
    Box(
        Modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Layout(
            {
                // Each string is measured in the same IconWithText row the steps use, so the width
                // includes the 24dp icon and the 4dp gap.
                texts.forEach { IconWithText(it, IconResources.check, ColorPalette.steel) }
                // This box must stay last, because the measure policy takes only its height (zero)
                // and places only it, so the text rows are never drawn.
                Box(Modifier.wrapContentWidth().height(0.dp))
            },
            measurePolicy = MaxHeightMeasurePolicy
        )
    }
}

@Composable
private fun CheckSectionMaxWidthSetter(
    checked: Boolean
) {
    // The string list is rebuilt on each recomposition. It holds the unchecked strings when
    // checked is true and the checked strings otherwise.
    if (checked) CheckMaxWidthSetter(
        listOf(
            stringResource(StringResources.checkStepOneUnchecked),
            stringResource(StringResources.checkStepTwoUnchecked),
            stringResource(StringResources.checkStepThreeUnchecked),
        ).toImmutableList()
    )
    else CheckMaxWidthSetter(
        listOf(
            stringResource(StringResources.checkStepOneChecked),
            stringResource(StringResources.checkStepTwoChecked),
            stringResource(StringResources.checkStepThreeChecked),
        ).toImmutableList()
    )
}

@Composable
private fun IconWithText(
    text: String,
    icon: Int,
    tint: Color,
    modifier: Modifier = Modifier
) {
    Row(
        modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(icon),
            null, Modifier.size(24.dp),
            tint
        )
        Spacer(Modifier.size(4.dp))
        // With one line and an ellipsis, text too wide for the space is cut off instead of
        // wrapping, so each step stays one row tall.
        Text(
            text = text,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}
