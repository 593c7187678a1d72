/*
 * Renders the check-in sheet from a ShotDateCheckInUiState. It draws a background layer first,
 * then picks ready, canceled or error content from the type of uiState.content, with a
 * fixed-height spacer for any other type. While isLoading is true, a loading indicator is drawn
 * over everything. Every click callback passed down is wrapped so it does nothing while loading,
 * which blocks repeated submits, cancels or retries until the state clears the flag. Each branch
 * pads by the navigation bar insets so text and buttons stay above the system bar.
 */
package jp.garrator.android.pairs.shotdate.ui.checkin

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.shotdate.ui.checkin.ShotDateCheckInUiState.Canceled as CanceledContent
import jp.garrator.android.pairs.shotdate.ui.checkin.ShotDateCheckInUiState.IdleContent as ErrorContent
import jp.garrator.android.pairs.shotdate.ui.checkin.ShotDateCheckInUiState.Ready as ReadyContent
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateRetryContent
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateLoadingIndicator
import jp.garrator.android.pairs.shotdate.ui.common.compose.rangeText
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateContentPadding
import jp.garrator.android.pairs.shotdate.ui.common.compose.ShotDateScreenShape

import unnamed.CodeImage
import unnamed.R
import unnamed.ShotDateBackgroundColor
import unnamed.ShotDateCodeColor
import unnamed.ShotDateTextButton
import unnamed.AppTheme
import unnamed.plus
import unnamed.themeBackground

/**
 * Two cancel callbacks are kept apart: onClickCancelWaiting is used only by the ready branch and
 * onClickCancel only by the canceled branch. trackReadyScreenLog is called once each time the
 * ready branch enters composition.
 */
@Composable
public fun ShotDateCheckInScreen(
    uiState: ShotDateCheckInUiState,
    onClickRetry: () -> Unit,
    onClickSubmit: () -> Unit,
    onClickCancelWaiting: () -> Unit,
    onClickCancel: () -> Unit,
    trackReadyScreenLog: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The LaunchedEffect below is keyed on Unit and does not restart when the caller passes a new
    // lambda. Reading it through this updated state makes the effect call the newest
    // trackReadyScreenLog instead of the one captured at first composition.
    val latestTrackReadyScreenLog by rememberUpdatedState(trackReadyScreenLog)
    // The guard lambdas below capture this value. A change to isLoading recomposes the screen and
    // builds new lambdas, so the guards follow the current flag.
    val isLoading = uiState.isLoading
    val insetsPadding = WindowInsets.navigationBars.asPaddingValues()

    // The sheet is clipped to the shared shape and takes 80% of the available height. The interop
    // connection passes nested scroll events to a View-based parent, so inner scrolling and the
    // host container can work together.
    Surface(
        modifier = modifier
            .clip(ShotDateScreenShape)
            .fillMaxWidth()
            .fillMaxHeight(0.8f)
            .nestedScroll(connection = rememberNestedScrollInteropConnection()),
    ) {
        // Children sized with matchParentSize do not take part in measuring this Box. Its height
        // comes from fillMaxSize, and in the fallback branch from the Spacer.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(state = rememberScrollState())
                .background(color = ShotDateBackgroundColor)
        ) {
            // It is drawn before the content so the content is painted on top of it.
            themeBackground(uiState.themeBackground, Modifier.matchParentSize())
            when (val content = uiState.content) {
                is ReadyContent -> {
                    // Keyed on Unit, the effect runs only when the ready branch enters
                    // composition. A content update that keeps the ready type does not fire it
                    // again, but leaving the branch and returning does.
                    LaunchedEffect(Unit) {
                        latestTrackReadyScreenLog()
                    }
                    // In this branch the cancel button maps to onClickCancelWaiting, not
                    // onClickCancel.
                    ShotDateCheckInReady(
                        content = content,
                        onClickSubmit = {
                            if (!isLoading) {
                                onClickSubmit()
                            }
                        },
                        onClickCancel = {
                            if (!isLoading) {
                                onClickCancelWaiting()
                            }
                        },
                        modifier = Modifier.matchParentSize(),
                    )
                }

                is CanceledContent -> {
                    ShotDateCheckInCanceled(
                        content = content,
                        onClickCancel = {
                            if (!isLoading) {
                                onClickCancel()
                            }
                        },
                        modifier = Modifier.matchParentSize(),
                    )
                }

                ErrorContent -> {
                    // The modifier and the guarded retry lambda are passed by position.
                    ShotDateRetryContent(
                        Modifier.matchParentSize(),
                        {
                            if (!isLoading) {
                                onClickRetry()
                            }
                        }
                    )
                }

                else -> {
                    // Any content type not matched above gets an empty block 96dp tall plus the
                    // bottom inset. For example, a 48dp navigation bar gives 144dp, so the loading
                    // indicator still has room to show.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(height = 96.dp + insetsPadding.calculateBottomPadding())
                    )
                }
            }

            // Drawn over the content while a request is in flight
            if (isLoading) {
                // Padding by the insets centers the indicator in the area above the navigation bar
                // rather than in the whole sheet.
                ShotDateLoadingIndicator(
                    Modifier
                        .align(alignment = Alignment.Center)
                        .padding(paddingValues = insetsPadding)
                )
            }
        }
    }
}

/**
 * The opt-in is needed for LocalOverscrollConfiguration, used below.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun ShotDateCheckInReady(
    content: ReadyContent,
    onClickSubmit: () -> Unit,
    onClickCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // These insets are added to the shared content padding, so the cancel button at the bottom
    // clears the navigation bar.
    val insetsPadding = WindowInsets.navigationBars.asPaddingValues()
    Column(
        modifier = modifier
            .padding(paddingValues = ShotDateContentPadding + insetsPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = content.themeName, style = AppTheme.typography.headline)

        Spacer(modifier = Modifier.height(height = 8.dp))

        Text(
            text = rangeText(content.selectedMinAge, content.selectedMaxAge),
            style = AppTheme.typography.caption
        )

        // Providing null turns off the overscroll effect for the scrolling area inside.
        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
            // Weight 1f gives this area all the height left between the header texts and the two
            // buttons. Scrolling here lets long text move while the buttons stay pinned at the
            // bottom.
            Box(
                modifier = Modifier
                    .weight(weight = 1f)
                    .verticalScroll(state = rememberScrollState())
            ) {
                Column(
                    modifier = Modifier
                        .align(alignment = Alignment.Center)
                        .padding(vertical = 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The code is generated from the box id. Both color arguments are the same
                    // code color.
                    CodeImage(
                        content.boxId.rawValue,
                        Modifier.size(100.dp),
                        ShotDateCodeColor,
                        ShotDateCodeColor,
                    )
                    Spacer(modifier = Modifier.height(height = 16.dp))
                    Text(
                        text = stringResource(R.string.shot_date_check_in_ready_title),
                        style = AppTheme.typography.title
                    )
                    Spacer(modifier = Modifier.height(height = 16.dp))
                    // The time left (minutes and seconds, counted down by the view model) is passed
                    // as format arguments to the schedule string resource.
                    Text(
                        text = stringResource(R.string.shot_date_check_in_ready_schedule, content.remainingMinutes, content.remainingSeconds),
                        style = AppTheme.typography.textMedium
                    )
                    Spacer(modifier = Modifier.height(height = 8.dp))
                    Text(
                        text = stringResource(R.string.shot_date_check_in_ready_message),
                        style = AppTheme.typography.body
                    )
                }
            }
        }

        // onClick is the guarded submit from the caller, so taps are ignored while loading.
        Button(
            onClick = onClickSubmit,
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.shot_date_check_in_submit))
        }

        Spacer(modifier = Modifier.height(height = 8.dp))

        ShotDateTextButton(
            onClickCancel,
            Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.shot_date_check_in_cancel_waiting))
        }
    }
}

/**
 * Shown once the waiting has been canceled. Its only action is to close, through the guarded
 * onClickCancel.
 */
@Composable
private fun ShotDateCheckInCanceled(
    content: CanceledContent,
    onClickCancel: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val insetsPadding = WindowInsets.navigationBars.asPaddingValues()
    Column(
        modifier = modifier
            .padding(paddingValues = ShotDateContentPadding + insetsPadding),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = content.themeName,
            style = AppTheme.typography.headline
        )

        // The message is centered in the remaining height. Unlike the ready view, it has no scroll
        // container.
        Box(modifier = Modifier.weight(weight = 1f)) {
            Column(
                modifier = Modifier
                    .align(alignment = Alignment.Center)
                    .padding(vertical = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(R.string.shot_date_check_in_canceled_title),
                    style = AppTheme.typography.title
                )
                Spacer(modifier = Modifier.height(height = 16.dp))
                Text(
                    text = stringResource(R.string.shot_date_check_in_canceled_message),
                    style = AppTheme.typography.body
                )
            }
        }
        // The close button calls the same guarded onClickCancel as the screen's canceled branch.
        ShotDateTextButton(
            onClickCancel,
            Modifier.fillMaxWidth(),
        ) {
            Text(text = stringResource(R.string.shot_date_check_in_close))
        }
    }
}
