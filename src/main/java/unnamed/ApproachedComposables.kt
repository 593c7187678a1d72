/*
 * Holds ready-made composable lambdas that render the primary and secondary approach content and
 * their supplements, so callers can pass them as slot arguments. The modifier-taking variants
 * forward the caller's Modifier, and the no-argument ones rely on each composable's default
 * modifier.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * PartnerCardApproachWithMessageContent で使用される Composable ラムダ。
 */
object ApproachedComposables {

    val approachWithMessageModifierLambda1: @Composable (Modifier) -> Unit =
        { modifier -> PrimaryApproachContent(modifier) }

    val approachWithMessageLambda2: @Composable () -> Unit =
        { PrimaryApproachSupplement() }

    val approachWithMessageModifierLambda3: @Composable (Modifier) -> Unit =
        { modifier -> SecondaryApproachContent(modifier) }

    val approachWithMessageLambda4: @Composable () -> Unit =
        { SecondaryApproachSupplement() }

    /**
     * Renders the same content as the first lambda, but without a caller-supplied Modifier.
     */
    val approachWithMessageLambda5: @Composable () -> Unit =
        { PrimaryApproachContent() }

    val approachWithMessageLambda6: @Composable () -> Unit =
        { SecondaryApproachContent() }
}
