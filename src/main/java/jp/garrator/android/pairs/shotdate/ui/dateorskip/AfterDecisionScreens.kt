/*
 * Draws the full-screen result shown after a date-or-skip decision. Each public entry point picks
 * a ScreenType, a content color and a background, then hands off to one shared private layout. The
 * content color goes into LocalContentColor before that layout runs, so the icon and the message
 * both read their color from the composition instead of taking a color parameter. The layout
 * centers a column holding an icon, a 24 dp gap and a centered message, with the icon and message
 * both chosen by the same ScreenType.
 */
package jp.garrator.android.pairs.shotdate.ui.dateorskip

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import jp.garrator.android.pairs.R
import unnamed.AppColors

@Composable
fun ShotDateDateOrSkipApproachedScreen(modifier: Modifier = Modifier) {
    // This provider is what tints both the icon and the message, because both read
    // LocalContentColor.current.
    CompositionLocalProvider(LocalContentColor provides AppColors.approachedContent) {
        ShotDateDateOrSkipAfterDecisionScreen(
            type = ScreenType.Approached,
            modifier = modifier.fillMaxSize().background(AppColors.approachedBackground)
        )
    }
}

@Composable
fun ShotDateDateOrSkipSkippedScreen(modifier: Modifier = Modifier) {
    CompositionLocalProvider(LocalContentColor provides AppColors.skippedContent) {
        ShotDateDateOrSkipAfterDecisionScreen(
            type = ScreenType.Skipped,
            modifier = modifier.fillMaxSize().background(AppColors.skippedBackground)
        )
    }
}

@Composable
private fun ShotDateDateOrSkipAfterDecisionScreen(type: ScreenType, modifier: Modifier = Modifier) {
    // A transparent surface color lets the background from the caller's modifier show through.
    Surface(
        color = Color.Transparent,
        modifier = modifier
    ) {
        // Centers the content column within the surface.
        Box(
            contentAlignment = Alignment.Center
        ) {
            AfterDecisionContent(type = type)
        }
    }
}

@Composable
private fun AfterDecisionContent(type: ScreenType, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        when (type) {
            ScreenType.Approached -> {
                ApproachIcon()
            }
            ScreenType.Skipped -> {
                SkipIconWithShadow()
            }
        }

        Spacer(modifier = Modifier.height(24.dp))
        // The message is picked by the same type as the icon, so the two always match.
        val text = when (type) {
            ScreenType.Approached -> stringResource(R.string.shot_date_date_or_skip_approached_message)
            ScreenType.Skipped -> stringResource(R.string.shot_date_date_or_skip_skipped_message)
        }
        // fillMaxWidth with 24 dp side padding lets long messages wrap inside the screen width
        // while staying centered.
        Text(
            text = text,
            style = MaterialTheme.typography.h6,
            color = LocalContentColor.current,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
            textAlign = TextAlign.Center
        )
    }
}

@Composable
fun ApproachIcon(modifier: Modifier = Modifier) {
    // A null contentDescription makes the icon decorative, leaving its meaning to the message text
    // below it.
    Icon(
        ImageVector.vectorResource(R.drawable.approach_icon),
        tint = LocalContentColor.current,
        contentDescription = null,
        modifier = modifier.size(80.dp)
    )
}

@Composable
fun SkipIconWithShadow(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // At 72 dp, this icon is drawn smaller than the 80 dp approach icon.
        Icon(
            ImageVector.vectorResource(R.drawable.user_cancel),
            tint = LocalContentColor.current,
            contentDescription = null,
            modifier = Modifier.size(72.dp)
        )
    }
}
