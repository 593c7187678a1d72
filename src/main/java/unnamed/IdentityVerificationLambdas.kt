/*
 * Keeps ready-made composable lambdas for the identity verification landing screen: a progress
 * spinner, an empty slot, two icons and three screen variants built from different UI states. Each
 * value is created once in the object and reused, so callers always get the same lambda instance.
 */
package unnamed

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.identity_verification.id_verification_lp.ui.IdentityVerificationLpUiState
import jp.garrator.android.pairs.identity_verification.id_verification_lp.ui.identityVerificationLpScreen

internal object IdentityVerificationLambdas {

    val progressIndicatorLambda: @Composable () -> Unit = { CircularProgressIndicator() }

    val placeholderLambda: @Composable () -> Unit = {}

    val iconLambda: @Composable () -> Unit = { Icon(imageVector = FilledIcons.AutoMirroredArrowBack, contentDescription = null) }

    val iconResourceLambda: @Composable () -> Unit = { Icon(imageVector = VectorImage.vectorFromResource(IconResources.lpScreenIcon), contentDescription = null) }

    /**
     * Only isLoading is set; gender and the verification step keep the state's defaults.
     */
    val screenDefaultLambda: @Composable () -> Unit = {
        identityVerificationLpScreen(state = IdentityVerificationLpUiState(isLoading = false))
    }

    val screenVerifiedLambda: @Composable () -> Unit = {
        identityVerificationLpScreen(
            state = IdentityVerificationLpUiState(
                isLoading = false,
                verificationStep = IdentityProofStep.RecordedStep(verified = true),
            ),
        )
    }

    /**
     * Sets gender to female with an unverified recorded step, unlike the verified variant above,
     * which leaves gender at its default.
     */
    val screenFemaleLambda: @Composable () -> Unit = {
        identityVerificationLpScreen(
            state = IdentityVerificationLpUiState(
                isLoading = false,
                gender = Gender.Female,
                verificationStep = IdentityProofStep.RecordedStep(verified = false),
            ),
        )
    }
}
