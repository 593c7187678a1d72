/*
 * Assigns the supplied AssistedFactory directly to the factory field of a
 * GroupTalkPartnerGiftsBottomSheetDialog, with no null check.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift;

public final class GroupTalkPartnerGiftsFragmentInjector {

    public static void setViewModelFactory(
            GroupTalkPartnerGiftsBottomSheetDialog instance,
            GroupTalkPartnerGiftsViewModel.AssistedFactory giftListener
    ) {
        instance.factory = giftListener;
    }
}
