/*
 * Shows the screen for writing a post in reply to a prompt. The public composable collects the
 * view model's state and passes it to a stateless content function, which draws the themed
 * background, a header with a back button and the animated body. The back button forwards to the
 * activity's OnBackPressedDispatcher instead of calling navigation directly. Tapping anywhere in
 * the column clears focus, which closes the keyboard. The body cross-fades between states: the
 * Ideal state shows the prompt text above the shared form box, and the Loading state shows
 * nothing.
 */
package jp.garrator.android.pairs.prompt.ui.post.create

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import jp.garrator.android.pairs.prompt.ui.post.common.PromptPostFormBox

import unnamed.AppTheme
import unnamed.ClickableIcon
import unnamed.LocalLayoutDimensions
import unnamed.PromptGradientBackground
import unnamed.R

/**
 * collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
 * emitted in the background is not collected until the screen is visible again.
 */
@Composable
fun PromptPostCreateScreen(
    viewModel: PromptPostCreateViewModel,
    modifier: Modifier = Modifier
) {
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    PromptPostCreateScreenContent(
        uiState = uiState,
        modifier = modifier
    )
}

@Composable
private fun PromptPostCreateScreenContent(
    uiState: PromptUiState,
    modifier: Modifier = Modifier
) {
    // This is null when no dispatcher owner is provided; the safe call in onBack then turns the
    // back tap into a no-op.
    val dispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val focusManager = LocalFocusManager.current

    Surface(
        modifier = modifier
    ) {
        Box {
            // The background comes first in the Box so the column draws over it. It reads
            // promptThemeResource from the base state type, so it renders during Loading as well.
            PromptGradientBackground(
                theme = uiState.promptThemeResource,
                modifier = Modifier.fillMaxSize()
            )

            Column(
                modifier = Modifier
                    .pointerInput(Unit) {
                        // Tapping outside an input clears the current focus
                        detectTapGestures(
                            onTap = {
                                focusManager.clearFocus()
                            }
                        )
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Header(
                    onBack = { dispatcher?.onBackPressed() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                )
                // The transition targets the whole state, but contentKey decides when
                // AnimatedContent swaps content. A state change that keeps the same key recomposes
                // the current content in place without a fade, so the form is not rebuilt on each
                // edit.
                val transition = updateTransition(targetState = uiState, label = "animated_content")
                transition.AnimatedContent(
                    modifier = Modifier.fillMaxSize(),
                    transitionSpec = {
                        fadeIn() togetherWith fadeOut()
                    },
                    contentKey = { it.kind },
                ) { targetState ->
                    when (targetState) {
                        is PromptUiState.Ideal -> IdealContent(targetState, modifier = Modifier)
                        is PromptUiState.None -> {}
                    }
                }
            }
        }
    }
}

@Composable
private fun IdealContent(ideal: PromptUiState.Ideal, modifier: Modifier = Modifier) {
    // A missing theme resource gives an empty title rather than hiding the Text.
    val promptTheme = ideal.promptThemeResource?.title ?: ""

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        // The insets are applied after verticalScroll, so they pad the scrolled content rather
        // than the viewport. This lets the form be scrolled clear of the keyboard and the
        // navigation bar. The -16.dp offset moves the centred block up without changing its
        // measured size.
        Column(
            modifier = Modifier
                .offset(y = -16.dp)
                .verticalScroll(rememberScrollState())
                .navigationBarsPadding()
                .imePadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title uses the same contentMaxWidth cap as the form box, so their edges line up.
            // Text longer than two lines is cut with an ellipsis.
            Text(
                text = promptTheme,
                modifier = Modifier.widthIn(max = LocalLayoutDimensions.current.contentMaxWidth),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                minLines = 1,
                style = AppTheme.typography.title
            )

            Spacer(modifier = Modifier.height(16.dp))

            PromptPostFormBox(
                ideal.formBoxUiState,
                modifier = Modifier.widthIn(max = LocalLayoutDimensions.current.contentMaxWidth)
            )

            Spacer(modifier = Modifier.height(4.dp))
        }
    }
}

/**
 * The header holds only the back icon. Its Surface is transparent so the prompt background shows
 * through behind the status bar area.
 */
@Composable
private fun Header(
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier,
        color = Color.Transparent
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .heightIn(min = 56.dp),
            horizontalArrangement = Arrangement.spacedBy(0.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            ClickableIcon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_back),
                onClick = onBack,
                modifier = Modifier.size(24.dp),
                contentDescription = stringResource(R.string.back),
                tint = LocalContentColor.current
            )
        }
    }
}
