/*
 * Supplies shared composable lambdas for the message consent screen: two button labels read from
 * string resources and fixed-size spacers for lazy-list items.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * Composable lambdas of the message consent screen that capture nothing and are therefore shared.
 */
object MessageConsentComposables {

    /**
     * Reads a different string resource from consentButtonTextLambda below.
     */
    val textButtonLabelLambda: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.allow_sending_messages_label))
    }

    val consentButtonTextLambda: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(R.string.allow_sending_messages))
    }

    /**
     * Spacer with size sets width and height alike, here a 24dp square; spacer24BelowLambda draws
     * the same square but is a separate value.
     */
    val spacer24Lambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.size(24.dp))
    }

    val spacer24BelowLambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.size(24.dp))
    }

    val spacer8Lambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.size(8.dp))
    }

    val spacer4Lambda: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(Modifier.size(4.dp))
    }
}
