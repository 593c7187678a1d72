/*
 * Decides whether a partner's photo page control is shown at a given index, with blocked or hidden
 * partners always getting Hide.
 */
package jp.garrator.android.pairs.core.main.legacy.android.behavior.partner

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner

enum class ShowPhotoPageControlBehavior {
    Show,
    Hide;

    companion object {

        fun resolveVisibility(
            partner: Partner,
            index: Int
        ): ShowPhotoPageControlBehavior = when {
            partner.state.block() -> Hide
            partner.state.hide() -> Hide
            // Indexes 0 and 1, and any negative index, give Hide, so index 2 is the first to give
            // Show.
            index <= 1 -> Hide
            else -> Show
        }
    }
}
