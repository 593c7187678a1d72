/*
 * Supplies alert dialog body content as a composable lambda showing the already-posted swipe
 * prompt message.
 */
package unnamed

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object AlertDialogComposables{
    val contentLambda : @Composable AlertDialogLayoutScope.() -> Unit = {
       Text(text = stringResource(StringResources2.promptSwipeAlreadyPostedMessage) )
    }
}
