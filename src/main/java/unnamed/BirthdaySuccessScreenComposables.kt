/*
 * Collects reusable composable lambdas stored as plain vals. Three of them render only a label
 * text, resolved from a string resource inside a RowScope receiver. The others call
 * BirthdaySuccessScreen with an empty name and today's date, with or without a Surface and the
 * dialog flag. The last two show a padded message text or delegate to showRetakePhotoTips.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate

/**
 * Shared composable lambdas for the birthday success screen: button labels and previews.
 */
internal object BirthdaySuccessScreenComposables {
    /**
     * The first three lambdas differ only in which string resource they resolve, and each resolves
     * it at composition time.
     */
    val `lambda-1`: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(StringResources.textButtonLabel))
    }

    val `lambda-2`: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(StringResources.primaryButtonLabel))
    }

    val `lambda-3`: @Composable (RowScope.() -> Unit) = {
        Text(text = stringResource(StringResources.secondaryTextButtonLabel))
    }

    /**
     * LocalDate.now() is read on each composition, so the birthday shown follows the current day.
     */
    val `lambda-4`: @Composable () -> Unit = {
        BirthdaySuccessScreen(name = "", birthday = LocalDate.now())
    }

    /**
     * Uses the same arguments as lambda-4 but inside a Surface, which supplies the theme's surface
     * background and content color.
     */
    val `lambda-5`: @Composable () -> Unit = {
        Surface {
            BirthdaySuccessScreen(
                name = "",
                birthday = LocalDate.now()
            )
        }
    }

    /**
     * Setting showDialog to true renders the dialog state; lambda-7 repeats this inside a Surface.
     */
    val `lambda-6`: @Composable () -> Unit = {
        BirthdaySuccessScreen(
            name = "",
            birthday = LocalDate.now(),
            showDialog = true
        )
    }

    val `lambda-7`: @Composable () -> Unit = {
        Surface {
            BirthdaySuccessScreen(
                name = "",
                birthday = LocalDate.now(),
                showDialog = true
            )
        }
    }

    /**
     * The message is padded 16 dp on every side; its color, alignment, overflow and style all come
     * from the referenced helpers.
     */
    val `lambda-8`: @Composable () -> Unit = {
        Text(
            modifier = Modifier.padding(16.dp),
            color = Black.white,
            text = stringResource(StringResources.messageText),
            textAlign = TextAlign.Companion.f(),
            overflow = FontFamilies.meProfileApi.ellipsis(),
            style = MaterialTheme.typography.d()
        )
    }

    /**
     * Calls showRetakePhotoTips with no arguments.
     */
    val `lambda-9`: @Composable () -> Unit = {
        showRetakePhotoTips()
    }
}
