package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.time.LocalDate

/** Shared composable lambdas of the age verification birthday error limit screen. */
public object ComposableSingletons7 {
    /** Label of the legacy text button. */
    public val lambda1: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources2.ageVerificationLimitTextButton),
        )
    }

    /** Label of the primary button. */
    public val lambda2: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(StringResources2.ageVerificationLimitPrimaryButton),
        )
    }

    public val lambda3: @Composable () -> Unit = {
        AgeVerificationBirthdayErrorLimitContent("", LocalDate.now())
    }

    public val lambda4: @Composable () -> Unit = {
        Surface(content = lambda3)
    }

    public val lambda5: @Composable () -> Unit = {
        AgeVerificationBirthdayErrorLimitContent("", LocalDate.now(), isLoading = true)
    }

    public val lambda6: @Composable () -> Unit = {
        Surface(content = lambda5)
    }
}
