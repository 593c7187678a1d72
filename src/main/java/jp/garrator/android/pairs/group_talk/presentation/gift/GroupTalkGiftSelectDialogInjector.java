/*
 * Fills fields of a GroupTalkGiftSelectBottomSheetDialog one setter at a time. Each setter assigns
 * without checks, and the setter names do not match the fields they write.
 */
package jp.garrator.android.pairs.group_talk.presentation.gift;

import unnamed.EventController;
import unnamed.WebViewUrls;
import unnamed.ScreenIntentRouter;

public final class GroupTalkGiftSelectDialogInjector {

    public static void setViewModelFactory(
            GroupTalkGiftSelectBottomSheetDialog instance,
            GroupTalkGiftSelectViewModel.Factory viewModelFactory
    ) {
        instance.factory = viewModelFactory;
    }

    public static void setGiftListener(
            GroupTalkGiftSelectBottomSheetDialog instance,
            EventController giftListener
    ) {
        // The EventController passed as giftListener is stored in the dialog's analyticsLogHandler
        // field.
        instance.analyticsLogHandler = giftListener;
    }

    public static void setImageLoader(
            GroupTalkGiftSelectBottomSheetDialog instance,
            ScreenIntentRouter imageLoader
    ) {
        // The ScreenIntentRouter passed as imageLoader ends up in the appRouter field.
        instance.appRouter = imageLoader;
    }

    public static void setNavigator(
        GroupTalkGiftSelectBottomSheetDialog instance,
        WebViewUrls navigator
    ) {
        // The WebViewUrls value passed as navigator is stored in webViewUrlProvider.
        instance.webViewUrlProvider = navigator;
    }

}
