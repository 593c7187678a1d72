/*
 * Builds the guide screen shown before the official photo step. It is a header illustration over a
 * coloured band, then a lead text, a divider, a TrustE section and a full-width next button, all
 * in one vertically scrolling column inside a Scaffold. The logo and button clicks go straight to
 * the caller's callbacks. While the caller sets showPermissionDeniedSnackBar, the screen shows a
 * snackbar with an action. It reports a tap on that action first, then reports that the snackbar
 * was shown.
 */
package jp.garrator.android.pairs.profile.presentation.committedoption.officialphoto.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.Divider
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarResult
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import jp.garrator.android.pairs.R
import jp.garrator.android.pairs.proof_document.presentation.component.TrustESectionAndroidView
import unnamed.GuideDescriptionText
import unnamed.HeaderSurfaceColor
import unnamed.guideDescriptionStyle
import unnamed.HeaderContentColor

@Composable
fun CommittedOptionOfficialPhotoGuideScreen(
    onClickTrustELogo: () -> Unit,
    onClickNextButton: () -> Unit,
    onPermissionDeniedSnackBarShow: () -> Unit,
    onPermissionDeniedSnackBarActionPerform: () -> Unit,
    modifier: Modifier = Modifier,
    showPermissionDeniedSnackBar: Boolean = false,
) {
    // The effect below can outlive several recompositions, so it reads these wrappers to call the
    // newest lambdas. Adding the lambdas as effect keys would instead restart the effect and show
    // the snackbar again.
    val latestOnPermissionDeniedSnackBarShow by rememberUpdatedState(onPermissionDeniedSnackBarShow)
    val latestOnPermissionDeniedSnackBarActionPerform by rememberUpdatedState(onPermissionDeniedSnackBarActionPerform)

    val scaffoldState = rememberScaffoldState()

    // The interop connection lets this scrolling column take part in nested scrolling with an
    // enclosing View-based scrolling parent.
    Scaffold(
        modifier = modifier.nestedScroll(rememberNestedScrollInteropConnection()),
        scaffoldState = scaffoldState,
        snackbarHost = { SnackbarHost(it) },

        ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top,
        ) {

            Header()

            Spacer(modifier = Modifier.height(100.dp))

            Column(
                modifier = Modifier.padding(
                    horizontal = 24.dp
                )
            ) {
                GuideDescriptionText(
                    text = stringResource(id = R.string.committed_option_official_photo_guide_lead_text),
                    style = guideDescriptionStyle(),
                )

                Spacer(modifier = Modifier.height(32.dp))

                Divider(
                    color = Color.Black.copy(alpha = 0.16f),
                    thickness = 0.5.dp
                )

                Spacer(modifier = Modifier.height(32.dp))
                TrustESectionAndroidView(
                    onClickLogo = onClickTrustELogo
                )
                Spacer(modifier = Modifier.height(56.dp))

                Button(
                    onClick = onClickNextButton,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = stringResource(id = R.string.committed_option_official_photo_guide_next_button))
                }
            }

            Spacer(modifier = Modifier.height(40.dp))
        }

        // The effect exists only while the flag is true. If the flag turns false while the
        // snackbar is up, the effect is cancelled, which also cancels showSnackbar, and neither
        // callback fires.
        if (showPermissionDeniedSnackBar) {
            val message = stringResource(id = R.string.committed_option_official_photo_permission_denied_message)
            val actionLabel = stringResource(id = R.string.committed_option_official_photo_permission_denied_action)
            // Show the snackbar once, run the action callback if tapped, then report that it was shown
            LaunchedEffect(scaffoldState.snackbarHostState) {
                // Suspends until the snackbar times out or is swiped away (Dismissed), or until
                // its action is tapped (ActionPerformed).
                val snackBarResult = scaffoldState.snackbarHostState.showSnackbar(
                    message = message,
                    actionLabel = actionLabel,
                )

                when (snackBarResult) {
                    // Dismissal needs no extra work; both results fall through to the show
                    // callback below.
                    SnackbarResult.Dismissed -> {  }
                    SnackbarResult.ActionPerformed -> { latestOnPermissionDeniedSnackBarActionPerform() }
                }

                // Runs after the result is handled in either case, so on a tap the action callback
                // always comes before this one.
                latestOnPermissionDeniedSnackBarShow()
            }
        }
    }

}

/**
 * Draws a full-width coloured band pinned to the top, with a fixed 314 by 160 dp illustration
 * placed between a guideline and the band's bottom edge.
 */
@Composable
private fun Header() {
    ConstraintLayout(
        modifier = Modifier
            .fillMaxSize()

    ) {

        val (
            itemContainerRef,
            itemImageRef
        ) = createRefs()

        // The guideline sits at 10% of this layout's height. At a height of 600 dp, that is 60 dp
        // from the top.
        val itemTopGuideLineRef = createGuidelineFromTop(0.1f)

        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .constrainAs(itemContainerRef) {
                    top.linkTo(parent.top)
                },
            color = HeaderSurfaceColor,
            contentColor = HeaderContentColor,
            content = {}
        )

        Image(
            painter = painterResource(id = R.drawable.committed_option_official_photo_guide_header),
            contentDescription = null,
            modifier = Modifier
                .size(
                    width = 314.dp,
                    height =  160.dp
                )
                .constrainAs(itemImageRef) {
                    // Linking both horizontal and both vertical sides centres the image with the
                    // default 0.5 bias. It sits horizontally in the parent and vertically between
                    // the guideline and the band's bottom.
                    linkTo(
                        start = parent.start,
                        top = itemTopGuideLineRef,
                        end = parent.end,
                        bottom = itemContainerRef.bottom,
                    )
                }
        )

    }

}
