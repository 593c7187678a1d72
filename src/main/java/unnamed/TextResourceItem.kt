/*
 * Base for onboarding items that carry a title, subtitle and sort order. Its state holder is a
 * nickname-field state built from the private id, and subclasses supply the value and UI-state
 * lists.
 */
package unnamed

import jp.garrator.android.pairs.core.resource.TextResource

abstract class TextResourceItem(
    private val id: Int,
    val titleResource: TextResource,
    val subtitleResource: TextResource,
    val order: Int,
) : OnboardingItem {

    override val stateHolder: OnboardingItem.ItemState.NicknameFieldState =
        OnboardingItem.ItemState.NicknameFieldState(id)

    abstract fun getList(): Pz2<Long>?
    abstract fun getUiStateList(): Pz2<OnboardingSelectionFlowItemUiState>

}
