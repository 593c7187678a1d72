/*
 * Defines the app's analytics events as a closed hierarchy, so callers can only send the kinds
 * listed here. Each Action2 case carries a MixpanelEvent with a dotted key, and StartAuth also
 * carries a property map. The settings cases and the two standalone cases are singletons whose
 * event is built once. Every event also has a tracker that starts as FirebaseEvent.Invalid and can
 * be reassigned by whoever holds the event. Conversion declares no subtypes.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.analytics

import jp.garrator.android.pairs.core.main.legacy.java.value.LoginMethod
import unnamed.FirebaseEvent
import unnamed.MixpanelEvent
import unnamed.pairOf

sealed class Event {

    /**
     * This is declared in the superclass body, not in a primary constructor, so data subclasses
     * leave it out of equals, hashCode and toString. On a data object, reassigning it changes the
     * value seen by every user of that singleton.
     */
    var tracker: FirebaseEvent = FirebaseEvent.Invalid

    /**
     * コンバージョンに関するイベント
     */
    sealed class Conversion : Event() {

    }

    sealed class Action2 : Event() {
        /**
         * Each subtype must supply this. The key string is what tells the tracked actions apart.
         */
        abstract val event: MixpanelEvent

        sealed class WelcomeEvent : Action2() {

            data class StartAuth(private val method: LoginMethod) : WelcomeEvent() {
                /**
                 * This has no initializer, so the init block below must assign it exactly once
                 * before construction finishes.
                 */
                override val event: MixpanelEvent

                // The tracked value is fixed when the event is created
                init {
                    // The when is used as a value and has no else branch, so it must cover every
                    // LoginMethod. A newly added login method stops compilation here until it is
                    // given a name. For example, Google produces the property method = "google".
                    // The casing differs between methods and is sent exactly as written.
                    val methodName = when (method) {
                        LoginMethod.Line -> "LINE"
                        LoginMethod.Google -> "google"
                        LoginMethod.Email -> "mail"
                        LoginMethod.Sms -> "sms"
                        LoginMethod.Facebook -> "facebook"
                    }

                    event = MixpanelEvent(
                        key = "welcome.startAuth",
                        property = mapOf("method" pairOf methodName)
                    )
                }
            }
        }

        /**
         * 設定画面
         */
        sealed class SettingsEvent : Action2() {
            /**
             * As a data object this is a single instance, so its MixpanelEvent is created once and
             * shared by every tap.
             */
            data object OfflineMode : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.offlineMode")
            }

            data object OfflineModeConfirmPremium : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.offlineMode.confirm.premium")
            }

            data object Logout : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.perform.loggingOut")
            }

            data object MessageTemplate : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.messageTemplate")
            }

            data object BlockedPartners : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.blockedPartners")
            }

            data object HiddenChatPartners : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.hiddenChatPartners")
            }

            data object HiddenPartners : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.hiddenPartners")
            }

            data object PointsHistory : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.pointsHistory")
            }

            data object Notifications : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.notification")
            }

            data object Visitors : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.visitors")
            }

            data object ProfileOrder : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.profileOrder")
            }

            data object PrivateMode : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.privateMode")
            }

            data object DataSharing : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.dataSharing")
            }

            data object Privacy : SettingsEvent() {
                override val event: MixpanelEvent = MixpanelEvent("settings.tap.privacy")
            }
        }

        /**
         * This sits directly under Action2 rather than in a screen group. Its key names the
         * beginner package popup instead of a settings path.
         */
        data object PurchaseBeginnerPackage : Action2() {
            override val event: MixpanelEvent = MixpanelEvent("beginnerPackage.tap.popupPurchaseButton")
        }

        data object OpenPartnerDetailFromBoostVisitor : Action2() {
            override val event: MixpanelEvent = MixpanelEvent("boostVisitorList.select.partnerItem")
        }
    }
}
