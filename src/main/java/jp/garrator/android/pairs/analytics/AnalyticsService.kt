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
import jp.garrator.android.pairs.core.main.legacy.android.value.analytics.ViewedCuratedCard
import kotlinx.coroutines.launch
import unnamed.ActionLog
import unnamed.ActionLogSaver
import unnamed.AnalyticsTracker
import unnamed.AnalyticsUseCase
import unnamed.AppCoroutineScope
import unnamed.ConversionTracker

class AnalyticsService(
    private val coroutineScope: AppCoroutineScope,
    private val syncProfileUseCase: SyncProfileUseCase,
    private val firebase: FirebaseSender,
    private val appsFlyer: AppsFlyerSender,
    private val facebook: AnalyticsTracker,
    private val actionLog: ActionLogSaver,
    private val google: ConversionTracker,
    private val mixpanel: MixpanelSender
) : AnalyticsUseCase {

    override fun onEvent(event: Event) {
        when(event) {
            is Event.Feature -> trackSimpleEvent(event)
            is Event.Action2 -> routeAppEvent(event)
            is Event.Conversion -> trackConversion(event)
            // Screen events and the onboarding and community actions reach senders only through
            // the Mixpanel and Firebase mappings below.
            is Event.ScreenEvent -> Unit
            is Event.Action -> Unit
            is ViewedCuratedCard -> Unit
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
        // Launched goes straight to Mixpanel here without passing through onEvent, so neither the
        // Firebase mapping nor trackConversion sees it.
        mixpanel.sendEvent(Event.Conversion.Launched.eventData())
        // launch returns at once, so initialize finishes before syncProfile does.
        coroutineScope.launch {
            syncProfileUseCase()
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
            is Event.Action2.Premium -> {
                appsFlyer.sendAddToCartEvent("premium", CriteoEventType.Premium, event.target)
            }
            is Event.Action2.Point -> {
                appsFlyer.sendAddToCartEvent("point", CriteoEventType.Point, event.target)
            }
            is Event.Action2.WelcomeEvent -> Unit
            is Event.Action2.SearchNormal -> Unit
            is Event.Action2.SearchGroupBlock -> Unit
            is Event.Action2.OtherTap -> Unit
            is Event.Action2.SettingsEvent -> Unit
            is Event.Action2.PrivateModeSetting -> Unit
            is Event.Action2.PersonalView -> Unit
            is Event.Action2.PromptEvent -> Unit
            is Event.Action2.OpenPartnerDetailFromBoostVisitor -> Unit
            is Event.Action2.LikeFilterAction -> Unit
            is Event.Action2.MyNumberAction -> Unit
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
                actionLog.logAction(ActionLog.Registration)
            }
            is Event.Conversion.Launched -> Unit
            is Event.Conversion.SignedIn -> Unit
            is Event.Conversion.CompletedOnboarding -> {
                appsFlyer.sendTutorialCompletionEvent()
            }
            is Event.Conversion.CompletedProfileOnboarding -> Unit
            is Event.Conversion.Approach -> Unit
            is Event.Conversion.SubmittedCommitMembershipPhoto -> Unit
            is Event.Conversion.VisitedProfile -> Unit
            is Event.Conversion.SentLikeViaPickup -> Unit
            is Event.Conversion.SentMessageInMatchingScreen -> Unit
            is Event.Conversion.SentMessageInChatScreen -> Unit
            is Event.Conversion.BeginnerPackage -> Unit
            is Event.Conversion.LikeFilter -> Unit
            is Event.Conversion.CommitMembership -> Unit
            is Event.Conversion.SetBoostCompletionLocalPush -> {
                // Setting and opening the boost completion push and nope-via-pickup go only to the
                // action log; SentNope also carries the partner id and action source.
                actionLog.logAction(ActionLog.BoostCompletion)
            }
            is Event.Conversion.OpenedBoostCompletionLocalPush -> {
                actionLog.logAction(ActionLog.Started)
            }
            is Event.Conversion.UseBoost -> Unit
            is Event.Conversion.SentNopeViaPickup -> {
                actionLog.logAction(ActionLog.SentNope(event.partnerId, event.actionSource))
            }
            is Event.Conversion.Paid -> {
                // Paid, premium and private-mode purchases make the same five calls, each with its
                // own label and the event's target: first-time subscribe to AppsFlyer and
                // Firebase, male purchase and purchase to AppsFlyer, and purchase to Facebook.
                appsFlyer.sendFirstTimeSubscribeMaleEvent("paid", event.target)
                firebase.sendFirstTimeSubscribeMaleEvent(event.target)
                appsFlyer.sendPurchaseMaleEvent("paid", event.target)
                appsFlyer.sendPurchaseEvent("paid", event.target)
                facebook.logPurchase("paid", event.target)
            }
            is Event.Conversion.Premium -> {
                appsFlyer.sendFirstTimeSubscribeMaleEvent("premium", event.target)
                firebase.sendFirstTimeSubscribeMaleEvent(event.target)
                appsFlyer.sendPurchaseMaleEvent("premium", event.target)
                appsFlyer.sendPurchaseEvent("premium", event.target)
                facebook.logPurchase("premium", event.target)
            }
            is Event.Conversion.Ladies -> {
                // A female premium purchase skips the first-time subscribe and male purchase calls
                // and sends only the purchase to AppsFlyer and Facebook.
                appsFlyer.sendPurchaseEvent("female_premium", event.target)
                facebook.logPurchase("female_premium", event.target)
            }
            is Event.Conversion.PrivateMode -> {
                appsFlyer.sendFirstTimeSubscribeMaleEvent("private_mode", event.target)
                firebase.sendFirstTimeSubscribeMaleEvent(event.target)
                appsFlyer.sendPurchaseMaleEvent("private_mode", event.target)
                appsFlyer.sendPurchaseEvent("private_mode", event.target)
                facebook.logPurchase("private_mode", event.target)
            }
            is Event.Conversion.Point -> {
                // A point purchase skips both first-time subscribe calls but still sends the male
                // purchase event, under the label point.
                appsFlyer.sendPurchaseMaleEvent("point", event.target)
                appsFlyer.sendPurchaseEvent("point", event.target)
                facebook.logPurchase("point", event.target)
            }
        }
    }
}
