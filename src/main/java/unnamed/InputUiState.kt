/*
 * The e-mail registration's address step: the address typed so far and whether it is a valid one
 * (which enables sending). Written from RegisterEmailViewModel and the screen's previews.
 */
package unnamed

import jp.garrator.android.pairs.email.ui.Transition2

data class InputUiState(
    override val transition: Transition2,
    override val isLoading: Boolean,
    val email: String,
    val isValidEmail: Boolean,
) : TransitionUiState
