/*
 * Renders the introduction to step two of selfie verification. It shows a scrollable explanation
 * with a step badge, a title, a white-text card with document and selfie pictures, and a reward
 * card. A start button is pinned to the bottom, and two modal bottom sheets, one for consent and
 * one for picking a DocumentType, appear according to flags in LivenessTopUiState. All data comes
 * in through that state and every user action goes out through a callback. The screen itself keeps
 * only a coroutine scope and the two sheet states. A choice made in either sheet is reported only
 * after that sheet's hide animation has finished.
 */
package jp.garrator.android.pairs.selfieverification.ui.liveness

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.ui.compose.v3.Loading
import jp.garrator.android.pairs.selfieverification.value.DocumentType
import kotlinx.coroutines.launch
import unnamed.AgeVerificationTopBar
import unnamed.AppTheme
import unnamed.AppTypography
import unnamed.ButtonStyles
import unnamed.CommonDrawableRes
import unnamed.DrawableRes
import unnamed.LegacySelectDocumentsScreen

/**
 * Every parameter has a default, so calling it with no arguments renders a default
 * LivenessTopUiState with no-op callbacks. Opening or closing a sheet and toggling loading all
 * happen by the caller passing a new state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LivenessTopScreen(
    modifier: Modifier = Modifier,
    state: LivenessTopUiState = LivenessTopUiState(),
    onBack: () -> Unit = {},
    onStart: () -> Unit = {},
    onConsentAgree: () -> Unit = {},
    onConsentIgnore: (String) -> Unit = {},
    onDocumentSelected: (DocumentType) -> Unit = {},
    onConsentCancel: () -> Unit = {},
    onDocumentCancel: () -> Unit = {},
) {
    // This scope is tied to the composition, so a hide animation still running when the screen
    // leaves is cancelled. invokeOnCompletion handlers below still run on cancellation, so the
    // selection callback fires either way.
    val coroutineScope = rememberCoroutineScope()
    // Each sheet has its own remembered state, hoisted above the if blocks, so it outlives the
    // sheet's own composition while its flag is false.
    val consentSheetState = androidx.compose.material3.rememberModalBottomSheetState()
    val documentSheetState = androidx.compose.material3.rememberModalBottomSheetState()

    // System back goes to the same onBack as the top bar's back action. Closing an open sheet on
    // back is not handled here.
    BackHandler(onBack = { onBack() })

    Scaffold(
        modifier = modifier,
        topBar = {
            AgeVerificationTopBar(onBackClick = onBack)
        },
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
        ) {
            // Fills the whole Box behind the footer, so its content can scroll underneath the
            // pinned button.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .clipToBounds(),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Top gap before the step section; 40dp is a fixed layout value.
                Spacer(modifier = Modifier.size(40.dp))
                AboutStep2Section(
                    gender = state.gender,
                    modifier = Modifier.padding(horizontal = 16.dp),
                )
                // Trailing 128dp lets the last card scroll above the footer, which is about 42dp
                // of padding plus the button's height. Without it the end of the reward card stays
                // hidden behind the footer.
                Spacer(modifier = Modifier.size(128.dp))
            }
            // Footer pinned to the bottom with the start button
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(FooterBackground)
                    .padding(top = 18.dp, bottom = 24.dp),
            ) {
                // Disabled while isLoading so start cannot fire twice during a pending operation.
                // The tap goes straight to onStart; opening a sheet is left to the caller's next
                // state.
                Button(
                    onClick = onStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    enabled = !state.isLoading,
                    colors = ButtonStyles.primary,
                ) {
                    Text(text = stringResource(StringIds.livenessTopStart))
                }
            }

            // The sheet exists only while this flag is true. A scrim tap or swipe-down calls
            // onConsentCancel, and the sheet stays composed until the caller clears the flag.
            if (state.isOpenConsentBottomSheet) {
                ModalBottomSheet(
                    onDismissRequest = onConsentCancel,
                    sheetState = consentSheetState,
                    tonalElevation = 0.dp,
                    dragHandle = { BottomSheetDefaults.DragHandle() },
                ) {
                    // Agreeing hides the sheet with animation first and calls onConsentAgree only
                    // after the hide coroutine completes. Link clicks pass their String straight
                    // to onConsentIgnore without closing the sheet.
                    LivenessConsentScreen(
                        uiState = state.consentUiState,
                        onPrimaryAction = {
                            coroutineScope
                                .launch { consentSheetState.hide() }
                                .invokeOnCompletion { onConsentAgree() }
                        },
                        onTextLinkClick = onConsentIgnore,
                    )
                    // Bottom gap inside the sheet below the consent content.
                    Spacer(modifier = Modifier.size(16.dp))
                }
            }

            // Mirrors the consent sheet. onDocumentCancel handles dismissal, and the caller must
            // clear isOpenSelectDocumentBottomSheet to remove it.
            if (state.isOpenSelectDocumentBottomSheet) {
                ModalBottomSheet(
                    onDismissRequest = onDocumentCancel,
                    sheetState = documentSheetState,
                    tonalElevation = 0.dp,
                    dragHandle = { BottomSheetDefaults.DragHandle() },
                ) {
                    // The tapped documentType is captured in the lambda and delivered to
                    // onDocumentSelected after the hide animation ends. Two quick taps launch two
                    // hides and two callbacks.
                    LegacySelectDocumentsScreen(
                        uiState = state.documentUiState,
                        onClick = { documentType ->
                            coroutineScope
                                .launch { documentSheetState.hide() }
                                .invokeOnCompletion { onDocumentSelected(documentType) }
                        },
                    )
                    // Bottom gap inside the sheet below the document list.
                    Spacer(modifier = Modifier.size(16.dp))
                }
            }

            // Declared last in the Box, so it is drawn over the scroll content and the footer.
            if (state.isLoading) {
                Loading()
            }
        }
    }
}

/**
 * Centred title above a centred description in SecondaryText, separated by 12dp.
 */
@Composable
private fun Header(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(StringIds.livenessTopTitle),
            style = AppTypography.styles.headlineSmall,
        )
        Spacer(modifier = Modifier.size(12.dp))
        Text(
            text = stringResource(StringIds.livenessTopDescription),
            color = SecondaryText,
            textAlign = TextAlign.Center,
            style = AppTypography.styles.bodySmall,
        )
    }
}

/**
 * Stacks the pill badge, the title, the description card and the reward card. Gender is passed
 * down only to choose the selfie picture.
 */
@Composable
private fun AboutStep2Section(
    gender: Gender,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The 100dp corner radius is larger than half the badge's height, which turns the
        // background into a pill around the padded label.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(100.dp))
                .background(StepBadgeBackground),
        ) {
            Text(
                text = stringResource(StringIds.aboutStep2Label),
                modifier = Modifier.padding(10.dp),
                color = Color.White,
                style = AppTypography.styles.titleSmall,
            )
        }
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = stringResource(StringIds.aboutStep2Title),
            textAlign = TextAlign.Center,
            style = AppTypography.styles.headlineSmall,
        )
        Spacer(modifier = Modifier.size(16.dp))
        // The 16dp gap above the card is larger than the 4dp gap between the two cards, so the
        // cards read as one group.
        AboutStep2Description(gender = gender)
        Spacer(modifier = Modifier.size(4.dp))
        AboutStep2Reward()
    }
}

@Composable
private fun AboutStep2Description(
    gender: Gender,
    modifier: Modifier = Modifier,
) {
    // Every Text below without an explicit color draws in white over DescriptionBackground. The
    // reward card is outside this provider and keeps the default content color.
    CompositionLocalProvider(LocalContentColor provides Color.White) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(AppTheme.shapes.medium)
                .background(DescriptionBackground)
                .padding(vertical = 36.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.padding(horizontal = 20.dp),
                text = stringResource(StringIds.aboutStep2DescriptionTitle),
                textAlign = TextAlign.Center,
                style = AppTypography.styles.titleMedium,
            )
            Spacer(modifier = Modifier.size(24.dp))
            // Documents, caption and selfie sit side by side, centred as a group. Fixed 12dp and
            // 26dp spacers set the gaps, and the row does not wrap on narrow screens.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
            ) {
                DocumentsAndCaption()
                Spacer(modifier = Modifier.size(12.dp))
                // The top padding of 12dp lowers the caption relative to the document picture,
                // since a Row aligns its children to the top by default.
                Text(
                    modifier = Modifier.padding(top = 12.dp),
                    text = stringResource(StringIds.aboutStep2DescriptionCaption),
                    textAlign = TextAlign.Center,
                    style = AppTypography.styles.bodyMedium,
                )
                Spacer(modifier = Modifier.size(26.dp))
                // The 14dp end padding is added only on the selfie side, which shifts the centred
                // group slightly toward the start.
                TakePhotoAndCaption(gender = gender, modifier = Modifier.padding(end = 14.dp))
            }
        }
    }
}

/**
 * Reward card built from a title, explanation, 104dp picture and a closing note in the largest
 * style.
 */
@Composable
private fun AboutStep2Reward(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(AppTheme.shapes.medium)
            .background(RewardBackground)
            .padding(vertical = 32.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(StringIds.aboutStep2RewardTitle),
            textAlign = TextAlign.Center,
            style = AppTypography.styles.titleSmall,
        )
        Spacer(modifier = Modifier.size(4.dp))
        Text(
            text = stringResource(StringIds.aboutStep2RewardDescription),
            textAlign = TextAlign.Center,
            style = AppTypography.styles.bodyMedium,
        )
        Spacer(modifier = Modifier.size(24.dp))
        // contentDescription is null, so accessibility services treat the picture as decorative
        // and read only the surrounding texts.
        Image(
            modifier = Modifier.size(104.dp),
            painter = painterResource(CommonDrawableRes.Reward),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.size(24.dp))
        Text(
            text = stringResource(StringIds.aboutStep2RewardNote),
            textAlign = TextAlign.Center,
            style = AppTypography.styles.titleLarge,
        )
    }
}

/**
 * Document picture over its caption, with the caption centred under the picture.
 */
@Composable
private fun DocumentsAndCaption(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the width is fixed at 64dp; the height follows the drawable's aspect ratio.
        Image(
            modifier = Modifier.width(64.dp),
            painter = painterResource(DrawableRes.Documents),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.size(15.dp))
        Text(
            text = stringResource(StringIds.documentsCaption),
            style = AppTypography.styles.bodyLarge,
        )
    }
}

@Composable
private fun TakePhotoAndCaption(
    gender: Gender,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        // Only Gender.Female picks the female picture. Every other Gender value falls to the male
        // picture.
        val painter = if (gender == Gender.Female) {
            painterResource(DrawableRes.FemaleSelfie)
        } else {
            painterResource(DrawableRes.MaleSelfie)
        }
        // 34dp wide with a 16dp gap, against 64dp and 15dp for the documents picture. Because both
        // columns start at the row's top, the two captions do not end up on one baseline.
        Image(
            modifier = Modifier.width(34.dp),
            painter = painter,
            contentDescription = null,
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = stringResource(StringIds.takePhotoCaption),
            style = AppTypography.styles.bodyLarge,
        )
    }
}
