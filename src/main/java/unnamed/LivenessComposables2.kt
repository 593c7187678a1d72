/*
 * Holds ready-made composable lambdas as single instances on an object, so callers pass the same
 * lambda each time instead of creating a new one per composition. Each liveness UI piece appears
 * twice: rendered bare, and wrapped in a Material3 Surface, which supplies a background and
 * content color behind it.
 */
package unnamed

import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessConsentSheet
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessGenderDialog
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessGenderSheet
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessPanel
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessTopScreen
import jp.garrator.android.pairs.selfieverification.ui.liveness.LivenessTopUiState

/** Shared composable lambdas used by the liveness top screen. */
object LivenessComposables2 {
    /**
     * Runs with PrimaryButtonScope as its receiver and shows only the localized label looked up by
     * StringIds.livenessTopPrimaryButton.
     */
    val primaryButtonContent: @Composable PrimaryButtonScope.() -> Unit =
        {
            Text(text = StringResources.string(StringIds.livenessTopPrimaryButton))
        }

    /**
     * Emits nothing, for any composable slot that must be filled but should stay blank.
     */
    val emptyContent: @Composable () -> Unit =
        {
        }

    /**
     * Same no-op as emptyContent, held as a separate instance.
     */
    val otherEmptyContent: @Composable () -> Unit =
        {
        }

    /**
     * Builds the top screen from a default-constructed LivenessTopUiState, so it shows whatever
     * those defaults describe.
     */
    val topScreenPreview: @Composable () -> Unit =
        {
            LivenessTopScreen(
                topUiState = LivenessTopUiState()
            )
        }

    val topScreenSurfacePreview: @Composable () -> Unit =
        {
            Surface {
                LivenessTopScreen(
                    topUiState = LivenessTopUiState()
                )
            }
        }

    val panelPreview: @Composable () -> Unit =
        {
            LivenessPanel()
        }

    val panelSurfacePreview: @Composable () -> Unit =
        {
            Surface {
                LivenessPanel()
            }
        }

    /**
     * Gender.Male is the fixed starting selection in both the gender sheet and gender dialog
     * lambdas.
     */
    val genderSheetPreview: @Composable () -> Unit =
        {
            LivenessGenderSheet(
                initialGender = Gender.Male
            )
        }

    val genderSheetSurfacePreview: @Composable () -> Unit =
        {
            Surface {
                LivenessGenderSheet(
                    initialGender = Gender.Male
                )
            }
        }

    val genderDialogPreview: @Composable () -> Unit =
        {
            LivenessGenderDialog(
                gender = Gender.Male
            )
        }

    val genderDialogSurfacePreview: @Composable () -> Unit =
        {
            Surface {
                LivenessGenderDialog(
                    gender = Gender.Male
                )
            }
        }

    val consentSheetPreview: @Composable () -> Unit =
        {
            LivenessConsentSheet()
        }

    val consentSheetSurfacePreview: @Composable () -> Unit =
        {
            Surface {
                LivenessConsentSheet()
            }
        }
}
