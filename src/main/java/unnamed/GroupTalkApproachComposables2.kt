/*
 * Compose UI for a screen that embeds an existing Android View under a transparent top bar whose
 * only action is a complete button. GroupTalkApproachScreen hands its onClick through
 * GroupTalkApproachTopBar down to AppBarCompleteButton, so the caller supplies a single callback
 * for the whole screen. BottomCompleteButton shows the same label centered along the bottom
 * instead, and ListViewShadow draws a 40 dp fade toward the surface color.
 */
package unnamed

import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

@Composable
internal fun AppBarCompleteButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
) {
    // The 20 dp end padding keeps the button away from the bar's trailing edge, and the other
    // sides are zero so the bar's own height decides the layout.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier.padding(
            start = 0.dp,
            top = 0.dp,
            end = 20.dp,
            bottom = 0.dp,
        ),
        contentPadding = CompleteButtonDefaults.appBarContentPadding,
    ) {
        Text(
            text = "완료",
            style = SpoqaHanSansNeo.Bold.h200.copy(color = AppTheme.colors.interactionToolbarItemDisabled),
        )
    }
}

@Composable
internal fun BottomCompleteButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
) {
    // The full-width Box with centered content places the button horizontally in the middle, 16 dp
    // above whatever sits below.
    Box(
        modifier = modifier.fillMaxWidth().padding(bottom = 16.dp),
        contentAlignment = Alignment.Center,
    ) {
        OutlinedButton(
            onClick = onClick,
            border = null,
        ) {
            Text(
                text = "완료",
                style = SpoqaHanSansNeo.Bold.h200.copy(color = AppTheme.colors.interactionToolbarItemDisabled),
            )
        }
    }
}

@Composable
internal fun GroupTalkApproachScreen(
    internalView: View,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
) {
    // The padding the Scaffold supplies is applied to the AndroidView so the embedded view starts
    // below the top bar instead of under it. The factory returns the caller's view rather than
    // building one.
    Scaffold(
        modifier = modifier,
        topBar = {
            GroupTalkApproachTopBar(onClick = onClick)
        },
    ) { paddings ->
        AndroidView(
            factory = { internalView },
            modifier = Modifier.padding(paddings),
        )
    }
}

@Composable
internal fun GroupTalkApproachTopBar(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = { },
) {
    // The title is left empty and the bar has a transparent background and zero elevation, so only
    // the trailing complete button is visible.
    TopAppBar(
        modifier = modifier,
        title = {
        },
        actions = {
            AppBarCompleteButton(onClick = onClick)
        },
        backgroundColor = Color.Transparent,
        elevation = 0.dp,
    )
}

@Composable
internal fun ListViewShadow(
    modifier: Modifier = Modifier,
) {
    // The vertical gradient goes from transparent at the top to the surface color at the bottom of
    // its 40 dp height.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(40.dp)
            .background(
                brush = Brush.verticalGradient(
                    listOf(
                        Color.Transparent,
                        AppTheme.colors.surface,
                    ),
                ),
            ),
    )
}
