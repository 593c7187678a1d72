/*
 * Keeps single shared composable lambdas for the birthday-error retake screen. Two of them are
 * button labels read from string resources, one renders the screen with empty content text, and
 * one wraps that screen in a Surface. Instance getters hand back the same companion objects.
 */
package unnamed

import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class BirthdayErrorRetakeComposables private constructor() {
    companion object {
        /**
         * Built eagerly with the companion. surfaceLambda reaches emptyTextLambda through this
         * instance.
         */
        val Instance = BirthdayErrorRetakeComposables()

        val legacyTextButtonLambda: @Composable ButtonScope.() -> Unit = @Composable {
            Text(StringResources3.stringResource(StringResources2.birthdayErrorRetakeTextButtonLabel))
        }

        val primaryButtonLambda: @Composable ButtonScope.() -> Unit = @Composable {
            Text(StringResources3.stringResource(StringResources2.birthdayErrorRetakePrimaryButtonLabel))
        }

        val emptyTextLambda: @Composable () -> Unit = @Composable {
            AgeVerificationBirthdayErrorRetakeScreen(imageUri = "")
        }

        val surfaceLambda: @Composable () -> Unit = @Composable {
            // The Instance getter returns the companion lambda, so both paths share one object.
            Surface(content = Instance.emptyTextLambda)
        }

    }

    val legacyTextButtonLambda: @Composable ButtonScope.() -> Unit
        get() = Companion.legacyTextButtonLambda

    val primaryButtonLambda: @Composable ButtonScope.() -> Unit
        get() = Companion.primaryButtonLambda

    val emptyTextLambda: @Composable () -> Unit
        get() = Companion.emptyTextLambda
}
