/*
 * Sends analytics events out to several tracking senders. onEvent first routes an event by its
 * top-level kind, Feature, Action2 or Conversion, to a private method that calls AppsFlyer,
 * Firebase, Facebook, Google or the action log for the cases that need them. It then offers every
 * event to Mixpanel and Firebase through the event's own mapping. initialize sends one Mixpanel
 * event at once and starts a profile sync on the app coroutine scope without waiting for it. The
 * service keeps no state of its own beyond the injected senders.
 */
package jp.garrator.android.pairs.analytics

import jp.garrator.android.pairs.analytics.appsflyer.AppsFlyerSender
import jp.garrator.android.pairs.analytics.appsflyer.CriteoEventType
import jp.garrator.android.pairs.analytics.domain.SyncProfileUseCase
import jp.garrator.android.pairs.analytics.firebase.FirebaseSender
import jp.garrator.android.pairs.analytics.mixpanel.MixpanelSender
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.Event
import kotlinx.coroutines.launch
import unnamed.ActionLog
import unnamed.ActionLogEvent
import unnamed.AnalyticsUseCase
import unnamed.AppCoroutineScope
import unnamed.FacebookSender
import unnamed.GoogleSender

class AnalyticsService(
    private val coroutineScope: AppCoroutineScope,
    private val syncProfileUseCase: SyncProfileUseCase,
    private val firebase: FirebaseSender,
    private val appsFlyer: AppsFlyerSender,
    private val facebook: FacebookSender,
    private val actionLog: ActionLog,
    private val google: GoogleSender,
    private val mixpanel: MixpanelSender
) : AnalyticsUseCase {

    override fun onEvent(event: Event) {
        when(event) {
            is Event.Feature -> trackSimpleEvent(event)
            is Event.Action2 -> routeAppEvent(event)
            is Event.Conversion -> trackConversion(event)
        }

        // mixpanelEvent and firebaseEvent may return null when an event has no mapping, and let
        // then skips that send; both run for every kind after the routing above, so a SignedUp
        // reaches five direct senders and then these two if mapped.
        event.mixpanelEvent()?.let(mixpanel::sendEvent)
        event.firebaseEvent()?.let(firebase::logEvent)
    }

    // onEvent under the names the screens call
    fun send(event: Event) = onEvent(event)
    fun track(event: Event) = onEvent(event)
    fun log(event: Event) = onEvent(event)

    fun initialize() {
        // Viewed goes straight to Mixpanel here without passing through onEvent, so neither the
        // Firebase mapping nor trackConversion sees it.
        mixpanel.sendEvent(Event.Conversion.Viewed.mixpanelEvent())
        // launch returns at once, so initialize finishes before syncProfile does.
        coroutineScope.launch {
            syncProfileUseCase.syncProfile()
        }
    }

    private fun trackSimpleEvent(event: Event.Feature) {
        // FeatureBase throws NoWhenBranchMatchedException, so passing it to onEvent fails before
        // the Mixpanel and Firebase sends. Of the other kinds, only Paid, Premium and Point send a
        // content-view event, each with its own label and matching CriteoEventType.
        when(event) {
            is Event.Feature.FeatureBase -> throw NoWhenBranchMatchedException()
            is Event.Feature.Paid -> {
                appsFlyer.sendContentViewEvent("paid", CriteoEventType.Paid)
            }
            is Event.Feature.Premium -> {
                appsFlyer.sendContentViewEvent("premium", CriteoEventType.Premium)

            }
            is Event.Feature.Point -> {
                appsFlyer.sendContentViewEvent("point", CriteoEventType.Point)
            }
            is Event.Feature.Welcome -> {

            }
            is Event.Feature.Match -> {

            }
            is Event.Feature.PurchaseDialog -> {

            }
            is Event.Feature.MyNumberResult -> {

            }
            is Event.Feature.PaidDialog -> {

            }
        }
    }

    private fun routeAppEvent(event: Event.Action2) {
        // Only the three purchase kinds send add-to-cart, passing the event's target along with
        // the label and CriteoEventType. Every other action does nothing here and reaches senders
        // only through the Mixpanel and Firebase mappings in onEvent.
        when(event) {
            is Event.Action2.Paid -> {
                appsFlyer.sendAddToCartEvent("paid", CriteoEventType.Paid, event.target)
            }
            is Event.Action2.PremiumEvent -> {
                appsFlyer.sendAddToCartEvent("premium", CriteoEventType.Premium, event.target)
            }
            is Event.Action2.PointEvent -> {
                appsFlyer.sendAddToCartEvent("point", CriteoEventType.Point, event.target)
            }
            is Event.Action2.WelcomeEvent -> Unit
            is Event.Action2.OnboardingAction -> Unit
            is Event.Action2.SearchNormal -> Unit
            is Event.Action2.SearchGroupBlock -> Unit
            is Event.Action2.CommunityEvent -> Unit
            is Event.Action2.MyNumberAction -> Unit
            is Event.Action2.OtherTap -> Unit
            is Event.Action2.SettingsEvent -> Unit
            is Event.Action2.PrivateModeSetting -> Unit
            is Event.Action2.LikeFilterAction -> Unit
            is Event.Action2.PersonalView -> Unit
            is Event.Action2.PromptEvent -> Unit
            is Event.Action2.OpenPaidLpInChatScreen -> Unit
            is Event.Action2.OpenPartnerDetailFromBoostVisitor -> Unit
            // PurchaseBeginnerPackage is matched by equality rather than by a type check, so it is
            // a single object.
            Event.Action2.PurchaseBeginnerPackage -> Unit
        }
    }

    private fun trackConversion(event: Event.Conversion) {
        // Each conversion kind picks its own set of direct senders, and most kinds send nothing
        // here.
        when(event) {
            is Event.Conversion.SignedUp -> {
                // A sign-up goes to five direct senders in this order: gender to Firebase,
                // registration to AppsFlyer and Facebook, a conversion report to Google with a
                // fixed value string and flag, and Registration to the action log.
                firebase.sendGenderEvent(event.me)
                appsFlyer.sendRegistrationEvent(event.me)
                facebook.logRegistration()
                google.reportConversion("0.00", true)
                actionLog.logAction(ActionLogEvent.Registration)
            }
            is Event.Conversion.Viewed -> Unit
            is Event.Conversion.SignedIn -> Unit
            is Event.Conversion.CompletedOnboarding -> {
                appsFlyer.sendTutorialCompletionEvent()
            }
            is Event.Conversion.CompletedProfileOnboarding -> Unit
            is Event.Conversion.Approach -> Unit
            is Event.Conversion.SubmittedCommitMembershipPhoto -> Unit
            is Event.Conversion.VisitedProfile -> Unit
            is Event.Conversion.Sent -> Unit
            is Event.Conversion.Liked -> Unit
            is Event.Conversion.Tapped -> Unit
            is Event.Conversion.Dismissed -> Unit
            is Event.Conversion.Skipped -> Unit
            is Event.Conversion.SetBoostCompletionLocalPush -> {
                // Boost completion, app open and nope-via-pickup go only to the action log;
                // SentNope also carries the partner id and action source.
                actionLog.logAction(ActionLogEvent.BoostCompletion)
            }
            is Event.Conversion.Opened -> {
                actionLog.logAction(ActionLogEvent.Started)
            }
            is Event.Conversion.Cancelled -> Unit
            is Event.Conversion.UseBoost -> Unit
            is Event.Conversion.SentNopeViaPickup -> {
                actionLog.logAction(ActionLogEvent.SentNope(event.partnerId, event.actionSource))
            }
            is Event.Conversion.PaidPurchase -> {
                // Paid, premium and private-mode purchases make the same five calls, each with its
                // own label and the event's target: first-time subscribe to AppsFlyer and
                // Firebase, male purchase and purchase to AppsFlyer, and purchase to Facebook.
                appsFlyer.sendFirstTimeSubscribeMaleEvent("paid", event.target)
                firebase.sendFirstTimeSubscribeMaleEvent(event.target)
                appsFlyer.sendPurchaseMaleEvent("paid", event.target)
                appsFlyer.sendPurchaseEvent("paid", event.target)
                facebook.logPurchase("paid", event.target)
            }
            is Event.Conversion.PremiumPurchase -> {
                appsFlyer.sendFirstTimeSubscribeMaleEvent("premium", event.target)
                firebase.sendFirstTimeSubscribeMaleEvent(event.target)
                appsFlyer.sendPurchaseMaleEvent("premium", event.target)
                appsFlyer.sendPurchaseEvent("premium", event.target)
                facebook.logPurchase("premium", event.target)
            }
            is Event.Conversion.FemalePremiumPurchase -> {
                // A female premium purchase skips the first-time subscribe and male purchase calls
                // and sends only the purchase to AppsFlyer and Facebook.
                appsFlyer.sendPurchaseEvent("female_premium", event.target)
                facebook.logPurchase("female_premium", event.target)
            }
            is Event.Conversion.PrivateModePurchase -> {
                appsFlyer.sendFirstTimeSubscribeMaleEvent("private_mode", event.target)
                firebase.sendFirstTimeSubscribeMaleEvent(event.target)
                appsFlyer.sendPurchaseMaleEvent("private_mode", event.target)
                appsFlyer.sendPurchaseEvent("private_mode", event.target)
                facebook.logPurchase("private_mode", event.target)
            }
            is Event.Conversion.PointPurchase -> {
                // A point purchase skips both first-time subscribe calls but still sends the male
                // purchase event, under the label point.
                appsFlyer.sendPurchaseMaleEvent("point", event.target)
                appsFlyer.sendPurchaseEvent("point", event.target)
                facebook.logPurchase("point", event.target)
            }
        }
    }
}
