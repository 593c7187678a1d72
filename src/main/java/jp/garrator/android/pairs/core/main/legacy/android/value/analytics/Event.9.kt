/*
 * Defines the app's analytics events as a sealed tree split into conversion events and feature
 * events, so a `when` over Event can cover every case. Subclasses that carry a MixpanelEvent build
 * it once when the instance is created and return that same object from getEventData on every
 * call. PaidDialog instead supplies a FirebaseEvent name through getEventName. The remaining
 * subclasses carry only their constructor fields.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.analytics

import android.os.Bundle
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTarget
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import unnamed.FirebaseEvent
import unnamed.MixpanelEvent

sealed class Event {

    /**
     * コンバージョン用Event
     */
    sealed class Conversion : Event() {

        /**
         * 登録完了イベント(CV)
         */
        data class SignedUp(val me: Me, val loginMethod: LoginMethod) : Conversion() {
            /**
             * The event name is fixed and does not include me or loginMethod. Because `event` is
             * declared in the body, the generated equals and hashCode compare only me and
             * loginMethod.
             */
            private val event = MixpanelEvent("user.complete.signup")
            override fun getEventData(): MixpanelEvent = event
        }

        /**
         * ログイン完了イベント(CV)
         */
        data object SignedIn: Conversion() {
            /**
             * As a data object there is a single instance, so this MixpanelEvent is created once
             * and shared by every caller.
             */
            private val event = MixpanelEvent("user.complete.signin")
            override fun getEventData(): MixpanelEvent = event
        }

        /**
         * プロフィール作成完了イベント
         */
        data object CompletedProfileOnboarding: Conversion() {
            private val event = MixpanelEvent("onboarding.complete.profileItems")
            override fun getEventData(): MixpanelEvent = event
        }

        /**
         * Overrides no event method, so the type itself is the only thing a handler can match on.
         */
        data object CompletedOnboarding : Conversion()

        /**
         * ブースト使用(CV)
         */
        data object UseBoost: Conversion() {
            private val event = MixpanelEvent("boostVisitorList.use.boostTicket")
            override fun getEventData(): MixpanelEvent = event
        }

        /**
         * ピックアップ経由のNope送信(CV)
         */
        data class SentNopeViaPickup(val partnerId: String, val actionSource: ActionSource): Conversion()

        /**
         * プロフィール閲覧(CV)
         */
        data object VisitedProfile: Conversion()

        /**
         * コミットメンバー 写真提出(CV)
         */
        data object SubmittedCommitMembershipPhoto: Conversion() {
            private val event = MixpanelEvent("meProfile.submit.imageForCommitMembership")
            override fun getEventData(): MixpanelEvent = event
        }

        data object SetBoostCompletionLocalPush: Conversion()

    }

    /**
     * 機能系イベント
     */
    sealed class Feature : Event() {

        /**
         * This class is abstract and not sealed, so its subclasses can be declared outside this
         * file. A `when` over Feature must therefore handle FeatureBase as a whole.
         */
        abstract class FeatureBase protected constructor() : Feature()

        data object Welcome : Feature() {
            private val event = MixpanelEvent("app.open.welcome")
            override fun getEventData(): MixpanelEvent = event
        }

        data object Match : Feature() {
            private val event = MixpanelEvent("user.got.match")
            override fun getEventData(): MixpanelEvent = event
        }

        /**
         * Bundle does not override equals, so two Point instances holding different Bundles with
         * the same contents compare unequal.
         */
        data class Point(val optional: Bundle? = null) : Feature()
        data class Paid(val optional: Bundle? = null) : Feature()
        data class Premium(val optional: Bundle? = null) : Feature()

        data object PaidDialog : Feature() {
            /**
             * Supplies only a Firebase event name, with no Mixpanel data.
             */
            private val name = FirebaseEvent("dialog_paid_apeal")
            override fun getEventName(): FirebaseEvent = name
        }

        data class PurchaseDialog(val target: PurchaseTarget) : Feature() {
            /**
             * The map is built once at construction. For example, a target with productName "Plan"
             * and price 980 yields {productName=Plan, productPrice=980}.
             */
            private val event = MixpanelEvent(
                "landingPage.view.confirmModal",
                mapOf(
                    "productName" to target.productName,
                    "productPrice" to target.price
                ))
            override fun getEventData(): MixpanelEvent = event
        }

        /**
         * Groups the two outcomes, so a handler can match Success and Error exhaustively.
         */
        sealed class MyNumberResult: Feature() {

            data object Success : MyNumberResult() {
                private val event = MixpanelEvent("mynumber.success")
                override fun getEventData(): MixpanelEvent = event
            }

            data class Error(val reason: String) : MyNumberResult() {
                /**
                 * For example, Error("timeout") produces "mynumber.error" with {reason=timeout}.
                 */
                private val event = MixpanelEvent("mynumber.error", mapOf("reason" to reason))
                override fun getEventData(): MixpanelEvent = event
            }
        }

    }
}
