/*
 * User events from the screen, plus the Finish and Error outcomes reported after a submit.
 */
package jp.garrator.android.pairs.realmind.ui.opinionbox

sealed class UiAction {

    data class Inputted(
        val text: String
    ): UiAction()

    data object Submit: UiAction()

    data object Finish: UiAction()

    data object Error: UiAction()
}
