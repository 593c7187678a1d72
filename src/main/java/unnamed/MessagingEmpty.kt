/*
 * Draws the empty state for messaging as one column: a decorative image, then a title and a
 * message below it, all centered horizontally and packed from the top. The caller's modifier is
 * kept and extended with fillMaxSize, so the column always takes all the space it is given.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun MessagingEmpty(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null content description marks the image as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = IconDrawables.messagingEmptyImage),
            contentDescription = null
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            text = stringResource(id = StringResources2.messagingEmptyTitle),
            modifier = Modifier,
            color = ThemeColors3.errorColor,
            textAlign = TextAlign.Center,
            style = AppTypography.current.bodyLarge
        )

        // The title gets 16dp of space above it and 8dp below, which ties it closer to the message
        // than to the image.
        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = stringResource(id = StringResources2.messagingEmptyMessage),
            modifier = Modifier,
            color = ThemeColors3.errorColor,
            textAlign = TextAlign.Center,
            style = AppTypography.current.bodySmall
        )
    }
}
