/*
 * The e-mail registration's opt-in step: the opt-in page's model (the address and one switch a
 * kind of notification). Written from RegisterEmailViewModel and the screen's previews.
 */
package unnamed

import jp.garrator.android.pairs.email.ui.Transition2

data class OptInUiState(
    override val transition: Transition2,
    override val isLoading: Boolean,
    val profileDetails: ProfileDetails,
) : TransitionUiState
