/*
 * Keeps two composable label lambdas, made once as object fields through
 * ComposableLambdas.instance with their own integer keys and cast back to the three-argument
 * function type, so every getter call returns the same instance. Each lambda ignores its
 * RowScope, reads a string resource with the given composer and renders it with TextKt.b, or
 * skips that work.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object OnboardingConfirmSingletons {
  // Label content of the primary button.
  @Suppress("UNCHECKED_CAST")
  @JvmField
  var primaryButtonLambda: ThreeArgFunction<RowScope, Composer, Int, Unit> = ComposableLambdas.instance(
    -1130462870,
    false,
    ThreeArgFunction<RowScope, Composer, Int, Unit> { _, composer, changed ->
      val badInputs = (changed and 0x11) == 16
      // The text is skipped only when changed masked with 0x11 equals 16 and composer.skipping returns
      // true; for example, changed 16 can skip, while changed 17 always renders.
      if (badInputs && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        // traceEventStart before the text and traceEventEnd after it sit under the same isTraceInProgress() check, so
        // they must stay paired.
        if (isTraceInProgress()) {
          traceEventStart(
            -1130462870,
            changed,
            -1,
            "jp.garrator.android.pairs.onboarding.ui.page.ComposableSingletons\$OnboardingCommunityConfirmPageKt.lambda-1.<anonymous> (OnboardingCommunityConfirmPage.kt:166)"
          )
        }
        // Only the label text and the composer matter here; the other arguments are zeros, nulls
        // and false.
        TextKt.b(StringResources3.getString(StringResources2.onboardingCommunityConfirmPrimaryLabel, composer, 0), null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as ThreeArgFunction<RowScope, Composer, Int, Unit>

  // Label content of the text button.
  @Suppress("UNCHECKED_CAST")
  @JvmField
  var textButtonLambda: ThreeArgFunction<RowScope, Composer, Int, Unit> = ComposableLambdas.instance(
    -675253233,
    false,
    ThreeArgFunction<RowScope, Composer, Int, Unit> { _, composer, changed ->
      val badInputs = (changed and 0x11) == 16
      if (badInputs && composer.skipping) {
        composer.skipToGroupEnd()
      } else {
        if (isTraceInProgress()) {
          traceEventStart(
            -675253233,
            changed,
            -1,
            "jp.garrator.android.pairs.onboarding.ui.page.ComposableSingletons\$OnboardingCommunityConfirmPageKt.lambda-2.<anonymous> (OnboardingCommunityConfirmPage.kt:172)"
          )
        }
        TextKt.b(StringResources3.getString(StringResources2.onboardingCommunityConfirmTextLabel, composer, 0), null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
        if (isTraceInProgress()) {
          traceEventEnd()
        }
      }
    }
  ) as ThreeArgFunction<RowScope, Composer, Int, Unit>

  /**
   * Returns the field as it stands now; because it is a var, reassigning it changes what later
   * callers get.
   */
  fun getPrimaryButtonLambda(): ThreeArgFunction<RowScope, Composer, Int, Unit> {
    return primaryButtonLambda
  }

  fun getTextButtonLambda(): ThreeArgFunction<RowScope, Composer, Int, Unit> {
    return textButtonLambda
  }
}
