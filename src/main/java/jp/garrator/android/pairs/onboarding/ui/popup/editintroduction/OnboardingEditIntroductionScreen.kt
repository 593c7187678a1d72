/*
 * Lets the user edit a free-text introduction. A public composable reads the view model's UI state
 * and forwards each user action to it through stable lambdas, while a private stateless overload
 * draws the layout from that state alone. The layout is one scrolling column: a title row with a
 * close button and a save button, a multi-line text field, a description box, a status caption,
 * and two link rows separated by thin dividers. One FocusRequester is shared by the text field,
 * the save button and a launch effect. The effect focuses the field when the screen first appears,
 * and the save button later releases that focus.
 */
package jp.garrator.android.pairs.onboarding.ui.popup.editintroduction

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.core.ui.compose.StandardTextField

import unnamed.AppTheme
import unnamed.ColorPalette
import unnamed.IconResources
import unnamed.StringResources
import unnamed.asString

@Composable
fun OnboardingEditIntroductionScreen(
    viewModel: OnboardingEditIntroductionViewModel,
    modifier: Modifier = Modifier,
) {
    // State is collected only while the lifecycle is at least STARTED, and each new emission
    // recomposes the stateless overload below with the latest value.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Each handler is remembered against the view model, so the lambda instances stay the same
    // across recompositions and the overload's parameters compare equal; a different view model
    // produces new handlers.
    val onCloseClick = remember(viewModel) { { viewModel.closeIfPossible() } }
    val onSaveClick = remember(viewModel) { { viewModel.save() } }
    val onOpenGuideClick = remember(viewModel) { { viewModel.openGuide() } }
    val onOpenSampleProfileClick = remember(viewModel) { { viewModel.openSampleProfile() } }
    // Every edit goes straight to the view model, and the field displays state.inputted, so
    // typed text appears only once the view model reflects it back into uiState.
    val onIntroductionChanged = remember(viewModel) {
        { value: String -> viewModel.onIntroductionChanged(value) }
    }
    OnboardingEditIntroductionScreen(
        state = state,
        onBackClick = onCloseClick,
        onSaveClick = onSaveClick,
        onOpenGuideClick = onOpenGuideClick,
        onOpenSampleProfileClick = onOpenSampleProfileClick,
        onIntroductionChanged = onIntroductionChanged,
        modifier = modifier,
    )
}

/**
 * Stateless variant: everything it shows comes from state and every action leaves through a
 * callback, so it can be driven without a view model.
 */
@Composable
private fun OnboardingEditIntroductionScreen(
    state: OnboardingEditIntroductionUiState,
    onBackClick: () -> Unit,
    onSaveClick: () -> Unit,
    onOpenGuideClick: () -> Unit,
    onOpenSampleProfileClick: () -> Unit,
    onIntroductionChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Remembered so the same requester survives recomposition; the text field attaches to it, and
    // both the launch effect and SaveButton act on it.
    val focusRequester = remember { FocusRequester() }

    Surface(
        modifier = modifier,
    ) {
        // The whole column scrolls, so the caption and link rows stay reachable when the content
        // is taller than the available height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
        ) {
            // The save button receives the focus manager, keyboard controller and requester so it
            // can drop focus and hide the keyboard before saving.
            Title(
                leftButton = { CloseIconButton(onClick = onBackClick) },
                title = { androidx.compose.material.Text("") },
                rightButton = {
                    SaveButton(
                        state = state,
                        focusManager = focusManager,
                        keyboard = keyboard,
                        requester = focusRequester,
                        onSaveClick = onSaveClick,
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = 56.dp),
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp)
                    .weight(1f),
            ) {
                // Controlled multi-line field: it shows state.inputted, reports each change
                // through onIntroductionChanged, and binds the shared requester that the launch
                // effect focuses.
                StandardTextField(
                    value = state.inputted,
                    onTextChange = onIntroductionChanged,
                    focusRequester = focusRequester,
                    singleLine = false,
                    label = state.hintText.asString(),
                )
            }
            Column {
                IntroductionDescription(Modifier.padding(horizontal = 24.dp, vertical = 16.dp))
                Line(Modifier.fillMaxWidth())
                // The caption is end-aligned and uses the accent color when state.inputtedValid is
                // true, otherwise the secondary color; its text comes from state.inputtedCount, so
                // the view model decides what it says.
                androidx.compose.material.Text(
                    state.inputtedCount.asString(),
                    modifier = Modifier
                        .padding(horizontal = 24.dp, vertical = 16.dp)
                        .align(Alignment.End),
                    color = if (state.inputtedValid) {
                        AppTheme.colors.accent
                    } else {
                        AppTheme.colors.secondary
                    },
                    style = AppTheme.typography.caption,
                )
                Line(Modifier.fillMaxWidth())
                // The sample-profile label comes from state, while the guide link uses a fixed
                // string resource; Line dividers frame each row.
                Link(state.sampleProfileLinkText, onOpenSampleProfileClick, Modifier.fillMaxWidth())
                Line(Modifier.fillMaxWidth())
                Link(TextResource.from(StringResources.guideLink), onOpenGuideClick, Modifier.fillMaxWidth())
                Line(Modifier.fillMaxWidth())
                Spacer(Modifier.height(24.dp))
            }
        }
    }
    // Focus the text field once when the screen is first shown.
    LaunchedEffect(Unit) {
        // Keyed on Unit, the effect does not rerun on recomposition, so later focus changes such
        // as SaveButton clearing focus are not undone.
        focusRequester.requestFocus()
    }
}

/**
 * Shows fixed guidance text in a rounded box. clip comes before background so the fill follows the
 * 8 dp corners, and padding comes after background so the text sits inside the fill.
 */
@Composable
private fun IntroductionDescription(modifier: Modifier = Modifier) {
    Box(modifier) {
        androidx.compose.material.Text(
            stringResource(StringResources.introductionDescription),
            modifier = Modifier
                .clip(RoundedCornerShape(8.dp))
                .background(ColorPalette.tealPale)
                .padding(16.dp)
                .fillMaxWidth(),
            style = AppTheme.typography.caption.copy(color = AppTheme.colors.accent),
        )
    }
}

/**
 * A 1 dp divider whose width comes from the caller's modifier; every call here passes
 * fillMaxWidth.
 */
@Composable
private fun Line(modifier: Modifier = Modifier) {
    Box(
        modifier
            .background(ColorPalette.ivory)
            .height(1.dp),
    )
}

/**
 * A tappable row: weight(1f) gives the text the remaining width and pushes the arrow to the end,
 * and clickable comes before padding so the whole padded area responds and is announced as a
 * button.
 */
@Composable
private fun Link(
    text: TextResource,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier) {
        Row(
            modifier = Modifier
                .clickable(role = Role.Button, onClick = onClick)
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            androidx.compose.material.Text(
                text.asString(),
                Modifier.weight(1f),
                style = AppTheme.typography.body,
            )
            // contentDescription is null, so accessibility services read only the label text.
            Icon(
                painterResource(IconResources.ArrowForward),
                contentDescription = null,
                tint = AppTheme.colors.primary,
            )
        }
    }
}

/**
 * Wraps each slot in a Box tagged with a layoutId, which TitleRowMeasurePolicy looks up by these
 * exact strings; changing an id here without changing the policy makes measurement throw.
 */
@Composable
private fun Title(
    title: @Composable () -> Unit,
    leftButton: @Composable () -> Unit,
    rightButton: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Layout(
        content = {
            Box(Modifier.layoutId("left_button")) { leftButton() }
            Box(Modifier.layoutId("title")) { title() }
            Box(Modifier.layoutId("right_button")) { rightButton() }
        },
        modifier = modifier,
        measurePolicy = TitleRowMeasurePolicy,
    )
}
