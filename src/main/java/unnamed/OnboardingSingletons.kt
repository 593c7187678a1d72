/*
 * Holds Compose preview content as lambdas on one object: surfaceLambda wraps columnLambda in a
 * Surface, columnLambda stacks three ValidationLabel states, titleLambda draws a themed label and
 * paddingLambda renders the introduction page. The lambdas share no state. They refer to each
 * other only inside their bodies, so the order of declaration does not matter.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import jp.garrator.android.pairs.onboarding.ui.page.OnboardingInputIntroductionPage
import jp.garrator.android.pairs.onboarding.ui.page.ValidationLabel

object OnboardingSingletons {
    val `surfaceLambda` = @Composable {
        Surface(content = columnLambda)
    }

    val `titleLambda` = @Composable {
        Text(
            text = stringResource(id = StringIds.onboardingIntroductionLabel),
            color = AppTheme.colors.onSurface,
            style = AppTheme.typography.bodyMedium,
        )
    }

    val `paddingLambda` = @Composable {
        // A Valid state with zero padding and a no-op change callback renders the page without any
        // live input.
        val uiState = OnboardingInputIntroductionUiState(validation = LengthValidation.Valid)
        val padding = PaddingValues()
        OnboardingInputIntroductionPage(uiState = uiState, paddingValues = padding, onIntroductionChange = { })
    }

    val `columnLambda` = @Composable {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The three labels run from TooShort to Valid to TooLong, so each validation state can
            // be compared in one column.
            ValidationLabel(state = LengthValidation.TooShort(10))
            ValidationLabel(state = LengthValidation.Valid)
            ValidationLabel(state = LengthValidation.TooLong(10))
        }
    }

}
