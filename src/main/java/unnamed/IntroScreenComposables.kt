/*
 * Keeps fixed composable lambdas for reuse: three button bodies that each show one localized
 * label, and two standalone BoostIntroScreen layouts, one per gender. Because they are vals on an
 * object, each lambda is created once and shared by every caller.
 */
package unnamed

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.boost.ui.compose.BoostIntroScreen
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender

internal object IntroScreenComposables {
    val primaryButtonFirst: @Composable ButtonContentScope.() -> Unit = {
        Text(text = stringResource(StringResources2.introActionLabel))
    }

    val primaryButtonSecond: @Composable ButtonContentScope.() -> Unit = {
        Text(text = stringResource(StringResources2.introAltActionLabel))
    }

    /**
     * Shows the same string resource as primaryButtonFirst.
     */
    val legacyTextButton: @Composable ButtonContentScope.() -> Unit = {
        Text(text = stringResource(StringResources2.introActionLabel))
    }

    /**
     * onStart is empty, so the start action on these layouts does nothing.
     */
    val femaleLayout: @Composable () -> Unit = {
        BoostIntroScreen(gender = Gender.Female, isStandalone = true, onStart = {})
    }

    val maleLayout: @Composable () -> Unit = {
        BoostIntroScreen(gender = Gender.Male, isStandalone = true, onStart = {})
    }
}
