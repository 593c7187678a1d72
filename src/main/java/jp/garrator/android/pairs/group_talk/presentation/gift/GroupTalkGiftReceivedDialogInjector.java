/*
 * Assigns the given Factory to the factory field of a GroupTalkGiftReceivedBottomSheetDialog, with
 * no checks.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift;

public final class GroupTalkGiftReceivedDialogInjector {
    public static void setViewModelFactory(
            GroupTalkGiftReceivedBottomSheetDialog instance,
            GroupTalkGiftReceivedViewModel.Factory factory
    ) {
        instance.factory = factory;
    }
}
