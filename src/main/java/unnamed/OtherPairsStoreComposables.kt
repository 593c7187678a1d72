/*
 * Holds composable lambdas as reusable values that render OtherPairsStoreSection in several
 * configurations. Each even-numbered lambda builds the section with particular StoreSectionParams
 * and 16.dp padding, and the odd-numbered lambda after it wraps that one in a Surface as its
 * content. lambda1 stands apart: it draws a target string as Text.
 */
package unnamed

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object OtherPairsStoreComposables {
    /**
     * The AnimatedContentScope receiver lets this be passed as AnimatedContent content, and the
     * style is looked up from AppTypography.Theme at StyleKey.
     */
    val lambda1: @Composable AnimatedContentScope.(targetText: String) -> Unit = { targetText ->
        Text(
            text = targetText,
            style = AppTypography.Theme[AppTypography.StyleKey].textStyle
        )
    }

    /**
     * Uses the StoreSectionParams defaults unchanged.
     */
    val lambda2: @Composable () -> Unit = {
        OtherPairsStoreSection(
            params = StoreSectionParams(),
            modifier = Modifier.padding(16.dp)
        )
    }
    val lambda3: @Composable () -> Unit = {
        Surface(content = lambda2)
    }

    val lambda4: @Composable () -> Unit = {
        OtherPairsStoreSection(
            params = StoreSectionParams(
                minSpendRequired = 100,
                upperLimitSpect = 50,
                maxSpendRequired = 99,
            ),
            modifier = Modifier.padding(16.dp)
        )
    }
    val lambda5: @Composable () -> Unit = {
        Surface(content = lambda4)
    }

    /**
     * Has the same spend values as lambda4 and differs only in isBottomWithDifferentColor = false.
     */
    val lambda6: @Composable () -> Unit = {
        OtherPairsStoreSection(
            params = StoreSectionParams(
                minSpendRequired = 100,
                upperLimitSpect = 50,
                maxSpendRequired = 99,
                isBottomWithDifferentColor = false
            ),
            modifier = Modifier.padding(16.dp)
        )
    }
    val lambda7: @Composable () -> Unit = {
        Surface(content = lambda6)
    }

    /**
     * Has the same spend values as lambda4 and differs only in
     * alertAllowToSpendGreaterThanRequested = false.
     */
    val lambda8: @Composable () -> Unit = {
        OtherPairsStoreSection(
            params = StoreSectionParams(
                minSpendRequired = 100,
                upperLimitSpect = 50,
                maxSpendRequired = 99,
                alertAllowToSpendGreaterThanRequested = false
            ),
            modifier = Modifier.padding(16.dp)
        )
    }
    val lambda9: @Composable () -> Unit = {
        Surface(content = lambda8)
    }
}
