/*
 * Builds the home tab's pickup screen state once per pickup view model, card view model and
 * lifecycle owner (the composition's own), so the card stack keeps its state across
 * recompositions. useSimpleCard picks the plain card (no committed-option image or badge taps).
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import jp.garrator.android.pairs.partner.compose.card.PartnerCardViewModel
import jp.garrator.android.pairs.pickup.ui.PickupScreenState
import jp.garrator.android.pairs.pickup.ui.PickupScreenStateType
import jp.garrator.android.pairs.pickup.ui.PickupViewModel

@Composable
fun rememberPickupScreenState(
    viewModel: PickupViewModel,
    cardViewModel: PartnerCardViewModel,
    useSimpleCard: Boolean = false,
): PickupScreenStateType {
    val lifecycleOwner = LocalLifecycleOwner.current
    return remember(viewModel, cardViewModel, lifecycleOwner, useSimpleCard) {
        PickupScreenState(viewModel, cardViewModel, lifecycleOwner, useSimpleCard)
    }
}
