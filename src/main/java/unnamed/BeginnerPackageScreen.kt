/*
 * Draws the beginner package purchase dialog as a rounded card holding a countdown header,
 * animated contents, a scrollable description with notes, and a purchase button. A loading overlay
 * is drawn above the card while loading. The remaining time comes from a countdown state built
 * from uiState.countDownTimerExpireTime. The button is enabled only while time remains and the
 * package is not inactive. Close and purchase clicks go straight to the caller's callbacks.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.campaign.beginnerpackage.ui.components.BeginnerPackageAnimatedContents
import jp.garrator.android.pairs.core.ui.compose.BlockLoading
import jp.garrator.android.pairs.core.ui.compose.state.rememberCountdownTimerState
import kotlin.time.Duration

/**
 * A full-width large primary button with the bold purchase label. The caller decides whether it is
 * enabled and what a click does.
 */
@Composable
private fun BeginnerPackageFooter(
    onClick: () -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        PrimaryButton(
            onClick = { onClick() },
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            size = ButtonDefaults.sizeLarge,
            content = {
                Text(
                    text = stringResource(id = R.string.beginner_package_purchase),
                    fontWeight = FontWeight.Bold
                )
            }
        )
    }
}

@Composable
fun BeginnerPackageScreen(
    uiState: BeginnerPackageScreenUiState,
    onCloseClick: () -> Unit,
    onPurchaseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The value is read through delegation, so each change to the countdown state recomposes this
    // screen and recomputes the button's enabled flag.
    val remainingTime by rememberCountdownTimerState(uiState.countDownTimerExpireTime)
    // The Box stacks its children, so the overlay, declared after the card, is drawn over it.
    Box(modifier = modifier.wrapContentSize()) {
        Surface(
            modifier = Modifier.align(Alignment.Center),
            shape = RoundedCornerShape(24.dp)
        ) {
            // Only the notes block carries a weight. The header, contents and footer keep their
            // measured heights, and the notes block takes what space is left.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                BeginnerPackageHeader(remainingTime.inWholeMilliseconds, onCloseClick)
                BeginnerPackageAnimatedContents(
                    uiState.points,
                    uiState.price,
                    modifier = Modifier.padding(horizontal = 32.dp)
                )
                // 説明と注記は残りの高さに収まらない場合にスクロールさせる
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState())
                ) {
                    BeginnerPackageDescription(modifier = Modifier.padding(horizontal = 32.dp))
                    Spacer(modifier = Modifier.height(10.dp))
                    ReferenceMarkContent(modifier = Modifier.padding(horizontal = 32.dp))
                }
                Spacer(modifier = Modifier.height(16.dp))
                // If the deadline has already passed, remainingTime is not above zero, so the
                // button stays disabled even when the package is active.
                BeginnerPackageFooter(
                    onClick = onPurchaseClick,
                    enabled = remainingTime > Duration.ZERO && !uiState.isBeginnerPackageInactive,
                    modifier = Modifier.padding(horizontal = 16.dp)
                )
                Spacer(modifier = Modifier.height(20.dp))
            }
        }
        // The overlay appears only while isLoading is true. The card stays composed underneath it.
        if (uiState.isLoading) {
            BlockLoading()
        }
    }
}

/**
 * Shows each entry of the reference-marks string array as its own Text, in array order, using the
 * theme's onSurface color and body2 style.
 */
@Composable
private fun ReferenceMarkContent(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        stringArrayResource(id = R.array.beginner_package_reference_marks)
            .forEach {
                Text(
                    text = it,
                    color = AppTheme.colors.onSurface,
                    style = AppTheme.typography.body2
                )
            }
    }
}

/**
 * The offer's description above the notes, in the theme's onSurface colour and body2 style.
 */
@Composable
private fun BeginnerPackageDescription(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(id = R.string.beginner_package_description),
        modifier = modifier.fillMaxWidth(),
        color = AppTheme.colors.onSurface,
        style = AppTheme.typography.body2
    )
}
