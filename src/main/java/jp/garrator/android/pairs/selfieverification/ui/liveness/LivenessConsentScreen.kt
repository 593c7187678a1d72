/*
 * Draws the liveness consent screen from a LivenessUiState. Initial leaves the Surface empty,
 * while Ideal lays out a centred title, a description with one inline link, and a primary button.
 * Clicks only flow outward: the button calls onPrimaryAction, and a link tap passes on the string
 * TextWithLink reports to onTextLinkClick. The caller therefore owns every state change and any
 * navigation.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import unnamed.AppStrings
import unnamed.AppTheme
import kotlinx.collections.immutable.persistentListOf
import unnamed.ButtonStyles
import unnamed.ColorPalette
import unnamed.LinkTarget
import unnamed.TextWithLink

@Composable
fun LivenessConsentScreen(
    uiState: LivenessUiState,
    modifier: Modifier = Modifier,
    onPrimaryAction: () -> Unit = {},
    onTextLinkClick: (String) -> Unit = {}
) {
    Surface(modifier = modifier) {
        when (uiState) {
            // Initial draws nothing, so the screen stays blank until an Ideal state arrives.
            LivenessUiState.Initial -> {}
            is LivenessUiState.Ideal -> {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 32.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(AppStrings.consentTitle),
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Center,
                        style = AppTheme.typography.titleLarge,
                    )
                    Spacer(modifier = Modifier.height(32.dp))
                    // Description, link text and link URL come straight from the state, so they
                    // change only when a new Ideal value is supplied.
                    ConsentSection(
                        description = uiState.description,
                        linkText = uiState.linkText,
                        linkUrl = uiState.linkUrl,
                        onForward = onTextLinkClick
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // The button is disabled while isLoading is true, so onPrimaryAction cannot be
                    // triggered again during loading.
                    Button(
                        onClick = onPrimaryAction,
                        modifier = Modifier.padding(horizontal = 24.dp),
                        enabled = !uiState.isLoading,
                        colors = ButtonStyles.primary,
                        content = { Text(text = stringResource(AppStrings.consentButton)) },
                    )
                }
            }
        }
    }
}

/**
 * Wraps TextWithLink with a single link target built from linkText and linkUrl, styled as
 * bodyMedium in smoke. Whatever string TextWithLink hands to onForward is relayed unchanged.
 */
@Composable
internal fun ConsentSection(
    description: String,
    linkText: String,
    linkUrl: String,
    modifier: Modifier = Modifier,
    onForward: (String) -> Unit = {},
) {
    TextWithLink(
        text = description,
        style = AppTheme.typography.bodyMedium.copy(color = ColorPalette.smoke),
        targets = persistentListOf(LinkTarget(text = linkText, annotation = linkUrl)),
        modifier = modifier,
        onLinkClick = { onForward(it) },
    )
}
