/*
 * Turns a subscription banner tap into analytics and a navigation request. A
 * MembershipStatusBanner event is sent first whenever the type has a description, whichever branch
 * follows. After that, each type logs its own tap event and then emits its destination to
 * navigation.
 */
package jp.garrator.android.pairs.other.presentation

import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import jp.garrator.android.pairs.other.presentation.component.OtherSubscriptionBannerUiModel

suspend fun OtherViewModel.handleSubscriptionBannerClick(type: OtherSubscriptionBannerUiModel.Type) {
    type.description?.let { description ->
        analyticsService.onEvent(Event.Action2.OtherTap.MembershipStatusBanner(description))
    }
    when (type) {
        // None emits no navigation, so the description-based event above is the only thing that
        // can fire.
        OtherSubscriptionBannerUiModel.Type.None -> {
        }
        OtherSubscriptionBannerUiModel.Type.Identification -> {
            analyticsLogHandler.sendTapEvent(EventParameter.TapEventParameter.OtherWideBannerProceedToAgeVerification)
            navigation.emit(OtherNavigation.AgeVerification)
        }
        // All three paid types share one tap event and the same PaidSubscription destination.
        OtherSubscriptionBannerUiModel.Type.PaidPartnersWaiting,
        OtherSubscriptionBannerUiModel.Type.PaidUnlimitedMessages,
        OtherSubscriptionBannerUiModel.Type.PaidLikes,
        -> {
            analyticsLogHandler.sendTapEvent(EventParameter.TapEventParameter.OtherWideBannerPaidEntrance())
            navigation.emit(OtherNavigation.PaidSubscription)
        }
        OtherSubscriptionBannerUiModel.Type.Premium -> {
            analyticsLogHandler.sendTapEvent(EventParameter.TapEventParameter.OtherWideBannerPremiumEntrance())
            navigation.emit(OtherNavigation.PremiumSubscription)
        }
    }
}
