/*
 * Holds one composable lambda that draws the configure icon, tinted pine, with no content
 * description.
 */
package unnamed

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource

object OkToDateConfigureSingletons {
    val lambda1: @Composable () -> Unit = {
        Icon(painter = painterResource(id = IconResources.okToDateConfigureIcon), contentDescription = null, tint = AppColors.pine)
    }
}
