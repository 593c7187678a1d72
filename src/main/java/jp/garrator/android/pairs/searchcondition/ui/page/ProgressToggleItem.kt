/*
 * Renders one lazy-list header row by calling drawFemaleRegularPlanHeader with the negation of
 * isFemale.
 */
package jp.garrator.android.pairs.searchcondition.ui.page

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class ProgressToggleItem(private val isFemale: Boolean) : @Composable LazyItemScope.() -> Unit {
    @Composable
    fun renderItem(item: LazyItemScope) {
        // When isFemale is true this passes false, and when it is false it passes true.
        drawFemaleRegularPlanHeader(!isFemale)
    }

    @Composable
    override fun invoke(item: LazyItemScope) {
        renderItem(item)
    }
}
