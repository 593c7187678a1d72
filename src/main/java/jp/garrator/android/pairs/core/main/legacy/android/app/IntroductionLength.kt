/*
 * Minimum introduction length, fixed per region.
 */
package jp.garrator.android.pairs.core.main.legacy.android.app

data class IntroductionLength(val minLength: Int) {
    companion object {
        /**
         * The when must cover every region, for example Korea gives a minLength of 50.
         */
        fun forRegion(region: Region): IntroductionLength =
            IntroductionLength(
                when (region) {
                    Region.Japan -> 20
                    Region.Korea -> 50
                }
            )
    }
}
