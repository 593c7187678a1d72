/*
 * Holds composable content lambdas as fixed values: two button labels scoped to RowScope for
 * button content slots, and one heading block.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

internal object AppealAgeVerificationComposables {
    /**
     * Because these are properties, each lambda is created once and the same instance is reused on
     * every access.
     */
    val primaryButtonLambda : @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.appeal_age_verification_primary_button))
    }
    val textButtonLambda : @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.appeal_age_verification_text_button))
    }
    /**
     * The heading is a literal rather than a string resource, so locale does not change it; it
     * wraps its width and has 24 dp side padding.
     */
    val infoTextLambda : @Composable () -> Unit = {
        HeadingText(text = "\u521d\u56de\u9650\u5b9a\u304a\u8a66\u3057\u30d7\u30e9\u30f3\u8cfc\u5165\u306b\u306f\n\u307e\u305a\u672c\u4eba\u78ba\u8a8d\u304c\u5fc5\u8981\u3067\u3059", headingStyle(), modifier = Modifier.wrapContentWidth().padding(horizontal = 24.dp))
    }
}
