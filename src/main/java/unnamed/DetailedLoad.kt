/*
 * The loading store of the detailed partners (the sample profiles of the verification screen):
 * either empty or loaded with partners, whose ids PartnerState resolves against its domain.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel

data class DetailedLoad(val state: State) {

    sealed class State {
        sealed class Loaded : State() {
            data class Normal(val items: List<PartnerModel>) : Loaded()
        }

        object Empty : State()
    }

    companion object {
        fun empty() = DetailedLoad(State.Empty)
    }
}
