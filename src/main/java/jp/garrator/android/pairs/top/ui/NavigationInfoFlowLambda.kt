/*
 * Combines the activity args and a boolean flag into one TopArgs value, leaving both unchanged.
 */
package jp.garrator.android.pairs.top.ui

/**
 * Transform of the navigation info flow: pairs the value with the flag.
 */
internal class NavigationInfoFlowLambda {
    suspend operator fun invoke(
            it: TopActivityArgs,
            b: Boolean
    ): TopArgs {
        return TopArgs(it, b)
    }
}
