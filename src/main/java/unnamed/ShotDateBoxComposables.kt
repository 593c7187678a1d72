/*
 * Holds three composable lambdas, each rendering one localized string resource as Text with a
 * RowScope receiver. Because they are stored in object fields, each lambda is created once
 * and reused.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

object ShotDateBoxComposables {
    val outlinedButtonLambda1: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(StringResources2.shot_date_box_outlined_button))
    }
    val primaryButtonLambda2: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(StringResources2.shot_date_box_primary_button))
    }
    val shotDateTextButtonLambda3: @Composable (RowScope.() -> Unit) = {
        Text(stringResource(StringResources2.shot_date_box_text_button))
    }
}
