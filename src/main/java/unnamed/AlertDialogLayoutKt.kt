/*
 * Lays out a Material alert dialog body on a Surface: an optional centered message, optional
 * caller content, then a right-aligned row of buttons. The positive button is always shown, while
 * the negative button and the spacer after each optional section appear only when their inputs are
 * non-null. Missing click handlers become empty lambdas, and missing button styles fall back to
 * the ambient LocalTextStyle.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
fun AlertDialogLayout(
    positive: String,
    modifier: Modifier = Modifier,
    message: String? = null,
    positiveStyle: TextStyle? = null,
    onPositive: (() -> Unit)? = null,
    negative: String? = null,
    negativeStyle: TextStyle? = null,
    onNegative: (() -> Unit)? = null,
    content: (@Composable ColumnScope.() -> Unit)? = null
) {
    // The caller's modifier applies only to the Surface, and the inner padding is fixed, so the
    // spacing inside the dialog does not depend on the modifier.
    Surface(modifier) {
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            message?.let {
                Text(
                    text = it,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.body1
                )

                Spacer(modifier = Modifier.height(16.dp))
            }
            // The content lambda runs with this Column's ColumnScope as its receiver, so it can
            // use Column-only modifiers such as weight or align.
            content?.let {
                it(this)
                Spacer(modifier = Modifier.height(24.dp))
            }

            // align(End) moves the button row to the right edge, and Arrangement.Start keeps the
            // negative button before the positive one.
            Row(
                modifier = Modifier.align(Alignment.End),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                negative?.let {
                    TextButton(
                        onClick = onNegative ?: {}
                    ) {
                        Text(
                            text = it,
                            style = negativeStyle ?: LocalTextStyle.current
                        )
                    }

                    // This gap appears only when a negative button comes before the positive one.
                    Spacer(modifier = Modifier.width(8.dp))
                }

                TextButton(
                    onClick = onPositive ?: {}
                ) {
                    Text(
                        text = positive,
                        style = positiveStyle ?: LocalTextStyle.current
                    )
                }
            }
        }
    }
}
