/*
 * Holds three composable lambdas for a documentation explanation screen. headerContent stacks a
 * title, a centered row with an illustration and label, and the notes, with fixed spacers between
 * them. dismissButtonContent renders DocumentationExplanation with 16dp padding, and
 * surfaceContent wraps dismissButtonContent in a Material Surface. Because the lambdas are vals of
 * an object, each is created once and the same instance is reused on every call.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

object DocumentationExplanationSingletons {

    internal val headerContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .padding(top = 32.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top
        ) {
            // TextAlign.Center centers lines only within the text's own bounds, and the Column
            // aligns its children to Start.
            Text(
                text = stringResource(StringIds.documentationExplanationTitle),
                textAlign = TextAlign.Center,
                style = AppTheme.typography.title,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null contentDescription marks the illustration as decorative, so accessibility
                // services skip it.
                Image(
                    painter = painterResource(id = ExplanationIcon.illustration),
                    contentDescription = null,
                )
                ExplanationImageLabel()
            }
            Spacer(modifier = Modifier.height(12.dp))
            ExplanationNotes()
            Spacer(modifier = Modifier.height(12.dp))
        }
    }
    /**
     * Passes an empty lambda as the first argument, so invoking that callback has no effect.
     */
    internal val dismissButtonContent: @Composable () -> Unit = {
        DocumentationExplanation({}, Modifier.padding(16.dp))
    }
    internal val surfaceContent: @Composable () -> Unit = {
        Surface(content = dismissButtonContent)
    }
}
