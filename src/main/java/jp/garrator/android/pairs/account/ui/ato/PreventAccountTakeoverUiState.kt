/*
 * Holds one immutable snapshot of the account takeover screen: load and error flags, the current
 * step, question order, the answers given and whether the button is enabled. The no-argument
 * constructor gives a blank question step with a disabled button.
 */
package jp.garrator.android.pairs.account.ui.ato

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

data class PreventAccountTakeoverUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val transition: TransitionState = TransitionState.Question(),
    val order: ImmutableList<QuestionOrder> = persistentListOf(),
    val gender: Gender? = null,
    val birthday: String = "",
    val residenceUiState: ResidenceUiState = ResidenceUiState.Initial(),
    val isButtonEnabled: Boolean = false,
)
