/*
 * Defines row-scoped content that shows the secondary button's label as Text, reading the string
 * resource each time it composes.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import unnamed.StringIds

internal val SecondaryButtonLambda: @Composable RowScope.() -> Unit = {
    Text(text = stringResource(StringIds.myPageSecondaryButtonLabel))
}
