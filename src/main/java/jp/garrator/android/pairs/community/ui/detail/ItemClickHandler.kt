/*
 * Adapts a two-argument item click callback to one argument by fixing the item index at
 * construction and passing each PartnerGridState through.
 */
package jp.garrator.android.pairs.community.ui.detail

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import unnamed.PartnerGridState

private class ItemClickHandler(
    private val onItemClick: Function2<Int, PartnerGridState, Unit>,
    private val index: Int,
) : Function1<PartnerGridState, Unit> {
    override operator fun invoke(it: PartnerGridState) {
        onItemClick.invoke(index, it)
    }
}
