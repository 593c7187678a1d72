/*
 * Adapts HomeFragment.onPromptTopUiAction into a function value that passes each prompt top action
 * to the fragment.
 */
package jp.garrator.android.pairs.home.ui

import jp.garrator.android.pairs.prompt.ui.top.TopEvent as PromptTopUiAction

class PromptTopActionHandler(private val fragment: HomeFragment) : (PromptTopUiAction) -> Unit {
    override fun invoke(action: PromptTopUiAction) {
        fragment.onPromptTopUiAction(action)
    }
}
