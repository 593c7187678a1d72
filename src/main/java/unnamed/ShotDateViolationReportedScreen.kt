/*
 * Shows a centered, padded message saying a shot-date violation was reported, with one flag
 * choosing the wording. When isReportedByMe is true, a column shows a title and a description;
 * when false, a single title-styled line shows the partner message. The public screen fills its
 * space and centers the content. The content takes the full width, so center-aligned text wraps
 * inside the 24dp horizontal padding.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.Text
import androidx.compose.ui.res.stringResource

@Composable
fun ShotDateViolationReportedScreen(
    isReportedByMe: Boolean,
    modifier: Modifier = Modifier,
) {
    // Fills the available size and centers its child on both axes, so a short message sits in the
    // middle of the screen.
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        TextContent(
            isReportedByMe = isReportedByMe,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

@Composable
private fun TextContent(
    isReportedByMe: Boolean,
    modifier: Modifier = Modifier,
) {
    // The when over a Boolean covers both values, so exactly one variant is always drawn.
    when (isReportedByMe) {
        true -> TextContentReportedByMe(modifier)
        false -> TextContentReportedByPartner(modifier)
    }
}

@Composable
private fun TextContentReportedByMe(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The column only centers each Text's box, while TextAlign.Center also centers every
        // wrapped line of a multi-line title.
        Text(
            text = stringResource(StringResources2.shotDateViolationReportedByMeTitle),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title,
        )
        // A 16dp gap separates title from description, and only this variant has two texts.
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = stringResource(StringResources2.shotDateViolationReportedByMeDescription),
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
    }
}

@Composable
private fun TextContentReportedByPartner(
    modifier: Modifier = Modifier,
) {
    // The caller's full-width modifier goes straight onto the Text, so center alignment spans the
    // whole width.
    Text(
        text = stringResource(StringResources2.shotDateViolationReportedByPartnerMessage),
        modifier = modifier,
        textAlign = TextAlign.Center,
        style = AppTheme.typography.title,
    )
}
