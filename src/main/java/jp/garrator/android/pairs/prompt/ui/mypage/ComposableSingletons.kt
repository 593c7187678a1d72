/*
 * Holds two composable lambda instances that are built once with the object and then shared: the
 * secondary button label and an item content that draws nothing.
 */
package jp.garrator.android.pairs.prompt.ui.mypage

import androidx.compose.runtime.internal.composableLambdaInstance

internal object ComposableSingletons {

    val secondaryButtonText = composableLambdaInstance(
        144277780,
        false,
        SecondaryButtonLambda,
    )

    val emptyItemContent = composableLambdaInstance(
        -1426436666,
        false,
        ItemLambda,
    )
}
