/*
 * Shows a photo-choice screen inside a Scaffold with top-rounded corners: an info link, a bulleted
 * list of points, good and not-good photo examples, then album and camera buttons. Every tap is
 * passed straight to the caller's callbacks, and no state is kept beyond the remembered scaffold
 * and scroll state. The UiState decides whether the examples appear and whether a
 * permission-denied snackbar is shown. When the snackbar closes, the caller is notified so that it
 * can update the state.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.photo.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp

import jp.garrator.android.pairs.core.resource.TextResource
import jp.garrator.android.pairs.profile.presentation.committedoption.photo.UiState

import unnamed.CPColor
import unnamed.CPSnackBar
import unnamed.AppTheme as CPTheme
import unnamed.DrawableIds
import unnamed.GoodExamplesPhotoSection
import unnamed.IconResources
import unnamed.InfoLinkText
import unnamed.PhotoExamples
import unnamed.SecondaryButton
import unnamed.StringIds

@Composable
fun CommittedOptionPhotoScreen(
    uiState: UiState,
    onClickInfo: () -> Unit,
    onClickSelectFromAlbum: () -> Unit,
    onClickTakePicture: () -> Unit,
    onPermissionDeniedSnackBarShow: () -> Unit,
    onPermissionDeniedSnackBarActionPerform: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The effect below is keyed only on the host state, so it never restarts. rememberUpdatedState
    // lets it call the newest callbacks even if the caller passes new lambdas while the snackbar
    // is still up.
    val latestOnPermissionDeniedSnackBarShow by rememberUpdatedState(onPermissionDeniedSnackBarShow)
    val latestOnPermissionDeniedSnackBarActionPerform by
        rememberUpdatedState(onPermissionDeniedSnackBarActionPerform)

    val scaffoldState = rememberScaffoldState()

    // The clip gives only the top corners a 48dp radius. The nested-scroll interop connection
    // passes this Column's scroll to a View-based nested-scrolling parent.
    Scaffold(
        scaffoldState = scaffoldState,
        modifier = modifier
            .clip(RoundedCornerShape(topStart = 48.dp, topEnd = 48.dp))
            .nestedScroll(rememberNestedScrollInteropConnection()),
        snackbarHost = {
            SnackbarHost(it) { snackBarData ->
                CPSnackBar(
                    snackBarData = snackBarData,
                    paddingBottom = 23.dp,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = 24.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(Modifier.height(48.dp))
            InfoLinkText(
                text = TextResource.create(StringIds.infoLink),
                style = CPTheme.typography.caption,
                icon = ImageVector.vectorResource(id = DrawableIds.infoIcon),
                color = CPColor.white,
                onClick = onClickInfo,
            )
            Spacer(Modifier.height(12.dp))
            // IconResources.FaqRes is the string array of the sheet's points.
            ExplanationPoints(IconResources.FaqRes)
            Spacer(Modifier.height(24.dp))
            // Idle shows no examples. The info link, the points and both buttons still render, so
            // the user can pick a photo before the examples arrive.
            when (uiState) {
                UiState.Idle -> {

                }

                is UiState.Success -> {
                    GoodExamplesPhotoSection(uiState.goodImageExample)
                    Spacer(Modifier.height(32.dp))
                    PhotoExamples(uiState.notGoodExamples)
                }
            }
            Spacer(Modifier.height(40.dp))
            Divider(color = Color.Black.copy(alpha = 0.16f), thickness = 0.5.dp)
            Spacer(Modifier.height(24.dp))
            SecondaryButton(
                onClick = onClickSelectFromAlbum,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(StringIds.selectFromAlbum))
            }
            Spacer(Modifier.height(4.dp))
            SecondaryButton(
                onClick = onClickTakePicture,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = stringResource(StringIds.takePicture))
            }
            Spacer(Modifier.height(40.dp))
        }

        // The snackbar is only possible in Success with the flag set. If the flag turns false, the
        // LaunchedEffect leaves composition and its coroutine is cancelled, which also cancels the
        // pending showSnackbar.
        if (uiState is UiState.Success && uiState.isPermissionDeniedSnackBarShowing) {
            // The strings are resolved here during composition, because stringResource is
            // composable and cannot be called inside the coroutine.
            val message = stringResource(StringIds.permissionDeniedMessage)
            val actionLabel = stringResource(StringIds.permissionDeniedAction)
            LaunchedEffect(scaffoldState.snackbarHostState) {
                // showSnackbar suspends until the snackbar is dismissed or its action is tapped.
                // The result picks whether the action callback runs first.
                when (
                    scaffoldState.snackbarHostState.showSnackbar(
                        message,
                        actionLabel,
                    )
                ) {
                    SnackbarResult.ActionPerformed -> latestOnPermissionDeniedSnackBarActionPerform()
                    SnackbarResult.Dismissed -> Unit
                }
                // This runs after the snackbar closes, on both paths. For example, tapping the
                // action calls the action callback first and then this one, while a timeout calls
                // only this one.
                latestOnPermissionDeniedSnackBarShow()
            }
        }
    }
}

@Composable
private fun ExplanationPoints(pointsStringArrayResourceId: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Every point inherits the dimmed body style through LocalTextStyle
        CompositionLocalProvider(
            LocalTextStyle provides CPTheme.typography.body2.copy(color = CPColor.slate.copy(alpha = 0.7f)),
        ) {
            val points = stringArrayResource(pointsStringArrayResourceId)
            points.forEach {
                Text(
                    text = buildAnnotatedString {
                        // Each line starts with a bullet and two tabs before the entry's text. For
                        // example, the entry "Face visible" becomes "•\t\tFace visible".
                        append('•')
                        append("\t\t")
                        append(it)
                    },
                )
            }
        }
    }
}
