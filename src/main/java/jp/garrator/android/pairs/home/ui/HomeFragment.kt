/*
 * Turns each pickup UI event into an action on the owning fragment. Refresh goes to homeViewModel,
 * the two like events go through sendLike with the partner's id, and the rest open a bottom sheet,
 * an activity or the partner profile launcher through the fragment's router. The collector keeps
 * only the fragment reference and reads its members when each event arrives, so the fragment must
 * still be attached then, because requireContext throws otherwise.
 */
package jp.garrator.android.pairs.home.ui

import androidx.fragment.app.Fragment
import jp.garrator.android.pairs.core.main.legacy.android.value.PartnerProfileDepth
import jp.garrator.android.pairs.core.main.legacy.ui.source.MultiplePartnerProfileSource
import jp.garrator.android.pairs.pickup.ui.PickupUiEvent
import kotlinx.coroutines.flow.FlowCollector
import unnamed.LikeAction

class HomeFragment : Fragment() {

    // Handles the events emitted by the pickup section of the home screen.
    class PickupEventCollector(private val fragment: HomeFragment) : FlowCollector<PickupUiEvent> {
        override suspend fun emit(value: PickupUiEvent) {
            when (value) {
                is PickupUiEvent.Refresh -> {
                    fragment.homeViewModel.refresh()
                }

                is PickupUiEvent.SendLike -> {
                    // Like and quick like differ only in the LikeAction they build. The pickup id
                    // goes inside the action, and the partner id is passed separately; only the
                    // full like carries the message.
                    fragment.sendLike(
                        LikeAction.Pickup.Like(value.pickupId, message = value.message),
                        value.partner.id,
                    )
                }

                is PickupUiEvent.SendQuickLike -> {
                    fragment.sendLike(
                        LikeAction.Pickup.QuickLike(value.pickupId),
                        value.partner.id,
                    )
                }

                is PickupUiEvent.OpenPickupBottomSheet -> {
                    // The sheet goes into the child fragment manager under the router's tag, so it
                    // is scoped to this fragment rather than to the activity.
                    fragment.router.createPickupBottomSheet().show(
                        fragment.childFragmentManager,
                        fragment.router.pickupBottomSheetTag,
                    )
                }

                is PickupUiEvent.NavigateToPickup -> {
                    fragment.startActivity(fragment.router.createPickupIntent(fragment.requireContext()))
                }

                is PickupUiEvent.OpenPartnerProfile -> {
                    // The profile opens through the fragment's result launcher. Its Pickup card
                    // source carries the tapped partner's id, a default PartnerProfileDepth and
                    // the whole partnerIds list from the event.
                    fragment.partnerProfileLauncher.launch(
                        fragment.router.createPartnerProfileIntent(
                            fragment.requireContext(),
                            MultiplePartnerProfileSource.Card.Pickup(
                                value.partner.id,
                                PartnerProfileDepth(),
                                value.partnerIds,
                            ),
                        )
                    )
                }
            }
        }
    }
}
