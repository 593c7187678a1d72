/*
 * Models the app's analytics events as a sealed hierarchy, so a `when` over Event can cover every
 * case. Each leaf fixes a Mixpanel event name in its analyticsEvent. Leaves that carry data turn
 * their constructor values into a string parameter map when the instance is built. Callers create
 * a leaf and read analyticsEvent; nothing here sends the event.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.analytics

import android.os.Bundle
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTargetType
import unnamed.FirebaseEvent
import unnamed.MixpanelEvent

sealed class Event {

    private var eventHandler: FirebaseEvent? = null

    /**
     * Groups the tap and selection events; being sealed, its direct subtypes are only the ones
     * declared here.
     */
    sealed class Action2 : Event() {
        /**
         * A data object is a singleton, so every use shares one instance, and its MixpanelEvent is
         * built once when the object is first initialized.
         */
        data object OpenPartnerDetailFromBoostVisitor : Action2() {
            override val analyticsEvent = MixpanelEvent("boostVisitorList.select.partnerItem")
        }

        /**
         * As a data class, equality and hashCode cover both target and the private Bundle value.
         */
        data class Point(val target: PurchaseTargetType,
                         private val value: Bundle?) : Action2()

        data object PurchaseBeginnerPackage : Action2() {
            override val analyticsEvent = MixpanelEvent("beginnerPackage.tap.popupPurchaseButton")
        }

        data class Premium(val target: PurchaseTargetType,
                           private val value: Bundle?) : Action2()

        /**
         * Groups the private mode settings screen events under one sealed type so handlers can
         * match them together.
         */
        sealed class PrivateModeSetting : Action2() {
            /**
             * isOn takes part in equality, but on and off share one event name and no parameter
             * carries the state.
             */
            data class SettingToggle(private val isOn: Boolean) : PrivateModeSetting() {
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent("privateModeSetting.toggle")
            }

            data object HelpButton : PrivateModeSetting() {
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent("privateModeSetting.tap.about")
            }

            data object MembershipStatusButton : PrivateModeSetting() {
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent("privateModeSetting.tap.membershipStatus")
            }
        }

        /**
         * Every prompt event built from a theme sends its themeId as a string under questionID, so
         * themeId 42 becomes "42".
         */
        sealed class PromptEvent : Action2() {

            // The feelingType parameter is only sent when a feeling type is given.
            data class Theme(private val themeId: Long, private val feelingType: String?) :
                    PromptEvent() {
                /**
                 * listOfNotNull drops the null pair before toMap, so Theme(42, null) yields
                 * {questionID=42} and Theme(42, "x") yields {questionID=42, feelingType=x}; an
                 * empty string is not null and is still sent.
                 */
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.questionList.tap.question",
                            listOfNotNull(
                                "questionID" to themeId.toString(),
                                feelingType?.let { "feelingType" to it }
                            ).toMap()
                        )
            }

            /**
             * Follows the same parameter rule as Theme: only a null feelingType is left out of the
             * map.
             */
            data class Answer(private val themeId: Long, private val feelingType: String?) :
                    PromptEvent() {
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.answerList.tap.answerButton",
                            listOfNotNull(
                                "questionID" to themeId.toString(),
                                feelingType?.let { "feelingType" to it }
                            ).toMap()
                        )
            }

            /**
             * The map is built eagerly in the constructor, so it reflects the values given at
             * creation.
             */
            data class AnswerReminder(private val themeId: Long, private val feelingType: String?) :
                    PromptEvent() {
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.answerList.tap.answerReminderAnswerButton",
                            listOfNotNull(
                                "questionID" to themeId.toString(),
                                feelingType?.let { "feelingType" to it }
                            ).toMap()
                        )
            }

            /**
             * Sends the same question and feeling type parameters as Theme, under the unanswered
             * question list event name.
             */
            data class NotAnswer(private val themeId: Long, private val feelingType: String?) :
                    PromptEvent() {
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.unansweredQuestionList.tap.question",
                            listOfNotNull(
                                "questionID" to themeId.toString(),
                                feelingType?.let { "feelingType" to it }
                            ).toMap()
                        )
            }

            data class Save(private val themeId: Long, private val feelingType: String?) :
                    PromptEvent() {
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.answerInput.tap.saveButton",
                            listOfNotNull(
                                "questionID" to themeId.toString(),
                                feelingType?.let { "feelingType" to it }
                            ).toMap()
                        )
            }

            data class Delete(private val themeId: Long) :
                    PromptEvent() {
                /**
                 * Takes no feeling type, so the map always holds exactly one questionID entry.
                 */
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.answeredQurestionList.delete.answer",
                            listOfNotNull("questionID" to themeId.toString()).toMap()
                        )
            }

            /**
             * Passes no parameters, unlike the theme-based prompt events.
             */
            data object Pairgram : PromptEvent() {
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent("prompt.questionList.tap.pairgramTestButton")
            }

            // An empty feeling type sends no parameters at all.
            data class FeelingType(private val feelingType: String?) :
                    PromptEvent() {
                /**
                 * isNullOrEmpty smart-casts feelingType to String, so the pair's value is
                 * non-null; FeelingType("") and FeelingType(null) both give an empty map, while
                 * FeelingType("a") gives {feelingType=a}.
                 */
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.questionList.tap.feelingTypeToggleSwitch",
                            listOfNotNull(
                                if (!feelingType.isNullOrEmpty()) "feelingType" to feelingType else null
                            ).toMap()
                        )
            }

            /**
             * Sends the same parameters as Theme when a partner detail opens from the answer list.
             */
            data class PartnerDetailFromAnswer(private val themeId: Long, private val feelingType: String?) :
                    PromptEvent() {
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent(
                            "prompt.answerList.open.partnerDetail",
                            listOfNotNull(
                                "questionID" to themeId.toString(),
                                feelingType?.let { "feelingType" to it }
                            ).toMap()
                        )
            }

            /**
             * A parameterless singleton for the help button on the question list.
             */
            data object Help : PromptEvent() {
                override val analyticsEvent: MixpanelEvent =
                        MixpanelEvent("prompt.questionList.tap.helpButton")
            }
        }
    }
}
