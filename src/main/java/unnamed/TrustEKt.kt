/*
 * Builds a vertical info block from top to bottom: a centred title row with an icon, a description
 * paragraph, and a caption row. TrustE stacks the three private sections with 8 dp gaps between
 * them. It passes the caller's click callback only to the caption image, the one tappable element,
 * and that callback does nothing by default. Icons, strings, colours and typography come from
 * shared resource and theme objects.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * The caller's modifier goes on the outer column, which always fills the available width.
 */
@Composable
fun TrustE(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TitleSection()
        Spacer(modifier = Modifier.size(8.dp))
        DescriptionSection()
        Spacer(modifier = Modifier.size(8.dp))
        CaptionSection(onClick = onClick)
    }
}

@Composable
private fun TitleSection(modifier: Modifier = Modifier) {
    // Icon and title are centred as a group with a 4 dp gap between them. The icon has no content
    // description, so it is treated as decorative.
    Row(
        modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(IconResources.trustETitleIcon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = ColorPalette.titleIconTint
        )
        Spacer(modifier = Modifier.size(4.dp))

        Text(
            text = stringResource(StringResources2.trustETitle),
            style = MaterialTheme2.typography.title,
            modifier = Modifier,
            textAlign = TextAlign.Start
        )
    }
}

@Composable
private fun DescriptionSection(modifier: Modifier = Modifier) {
    // The description is plain body text with no click handling, and the caller's modifier goes
    // straight onto it.
    Text(
        text = stringResource(StringResources2.trustEDescription),
        modifier = modifier,
        style = MaterialTheme2.typography.body,
        color = ColorPalette.descriptionText
    )
}

@Composable
private fun CaptionSection(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Only this image responds to taps, exposed to accessibility with the Image role. With a
        // null content description, screen readers get no label for it.
        Image(
            painter = painterResource(IconResources.trustECaptionImage),
            contentDescription = null,
            modifier = Modifier.clickable(
                role = Role.Image,
                onClick = { onClick() },
            )
        )

        Spacer(modifier = Modifier.width(8.dp))

        // The caption uses a fixed inline style instead of the theme typography: 8 sp, medium
        // weight, 13 sp line height.
        Text(
            text = stringResource(StringResources2.trustECaption),
            style = TextStyle(
                fontSize = 8.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 13.sp
            ),
        )
    }
}
