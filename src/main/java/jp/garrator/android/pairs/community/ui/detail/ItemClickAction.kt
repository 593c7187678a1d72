/*
 * Binds a stored index to a callback, so invoking it with no arguments calls onClick with that
 * index.
 */
package jp.garrator.android.pairs.community.ui.detail

class ItemClickAction(
    private val onClick: (partnerId: Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        onClick(index)
    }
}
