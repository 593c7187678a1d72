/*
 * Describes serializable analytics events for button taps on the age verification screens and the
 * SAFETY_AYS screen, and turns each one into an Event2 for a given Me.
 * BaseTapEventParameter.toEvent builds the shared event from the event kind "tap" and the
 * subclass's timestamp and screenTag. Each concrete class calls super first and then replaces the
 * attributes with a copy that adds its UI element key and its own parameters. Most classes set
 * their timestamp when the object is constructed, so the event records the moment of creation, not
 * the moment toEvent runs.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

/**
 * Because the class is sealed, every parameter type belongs to this hierarchy, so a when over
 * EventParameter can cover all cases without an else branch.
 */
sealed class EventParameter : Serializable {

    // ================================================
    // TapEvent (タップイベント系)
    // ================================================

    sealed class TapEventParameter : EventParameter() {

        /**
         * Subclasses must supply screenTag and timestamp. toEvent reads both when it is called,
         * and they feed the same Event2.create call.
         */
        abstract class BaseTapEventParameter : TapEventParameter() {

            /**
             * Every subclass of this base produces an event of kind "tap", and no subclass passes
             * a different kind.
             */
            override fun toEvent(me: Me): Event2 {
                return Event2.create(
                    "tap",
                    timestamp,
                    me,
                    screenTag,
                )
            }
        }

        // === 本人確認完了 ===

        /** 本人確認完了画面 * 【閉じる】ボタンをタップしたとき
         * @param step 現在のステップ回数 例）2回目の場合は "2"
         */
        data class AgeVerificationSubmittedClose(
            private val step: Int,
        ) : BaseTapEventParameter() {

            /**
             * The screen tag comes from the enum's tag string. The timestamp below is set when the
             * object is constructed, so creating the object at the moment of the tap is what gives
             * the event its tap time.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_SUBMITTED.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * super.toEvent must run first, because the copy below starts from the attributes it
             * set.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.Close
                // copy keeps every attribute that super set and replaces only uiElement and
                // eventParams. Any eventParams that super set are dropped, not merged. For
                // example, step 2 yields the single pair ("step", "2").
                event.attributes = event.attributes.copy(
                    uiElement = uiElementKind.key,
                    eventParams = listOf(EventKeyValue("step", step.toString())),
                )
                return event
            }
        }

        /** 本人確認完了画面 * 【メンバーステータス】ボタンをタップしたとき
         * @param step 現在のステップ回数 例）2回目の場合は "2"
         */
        data class AgeVerificationSubmittedMemberStatus(
            private val step: Int,
        ) : BaseTapEventParameter() {

            /**
             * Uses the same screen tag as AgeVerificationSubmittedClose. The two events differ
             * only in their UI element key.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_SUBMITTED.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Same build order as the Close variant: super builds the base event, and the copy
             * then sets the MemberStatus key and the step.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.MemberStatus
                event.attributes = event.attributes.copy(
                    uiElement = uiElementKind.key,
                    eventParams = listOf(EventKeyValue("step", step.toString())),
                )
                return event
            }
        }

// === 本人確認結果（年齢確認OK） ===

        /** 本人確認完了画面(年齢確認OK)* 【閉じる】ボタンをタップしたとき
         * @param step 現在のステップ回数 例）2回目の場合は "2"
         */
        data class AgeVerificationResultOkClose(
            private val step: Int,
        ) : BaseTapEventParameter() {

            /**
             * This tag marks the result OK screen. The four result OK tap classes below all share
             * it and differ only in their UI element and parameters.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_OK.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Step is written as its decimal string, so step 3 becomes "3".
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.Close
                event.attributes = event.attributes.copy(
                    uiElement = uiElementKind.key,
                    eventParams = listOf(EventKeyValue("step", step.toString())),
                )
                return event
            }
        }

        /** 本人確認完了画面(年齢確認OK) * 【提出する】ボタンをタップしたとき
         * @param step 現在のステップ回数 (例)2回目の場合は `2`
         * @param edited 編集したかどうか
         */
        data class AgeVerificationResultOkSubmit(
            private val step: Int,
            private val edited: Boolean,
        ) : BaseTapEventParameter() {

            /**
             * Shares the result OK screen tag with the other result OK tap classes.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_OK.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * This is the only result OK event that sends two parameters. The order is step first,
             * then edited.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.Submit
                // edited is converted through EventAttributeParamsBooleanValue.from(...).tag
                // rather than Boolean.toString, so the value sent is that enum's tag string.
                event.attributes = event.attributes.copy(
                    uiElement = uiElementKind.key,
                    eventParams = listOf(
                        EventKeyValue("step", step.toString()),
                        EventKeyValue("edited", EventAttributeParamsBooleanValue.from(edited).tag),
                    ),
                )
                return event
            }
        }

        /** 本人確認完了画面 (年齢確認OK) * 【FAQ】ボタンをタップしたとき
         * @param step 現在のステップ回数 (例)2回目の場合は `2`
         */
        data class AgeVerificationResultOkFaq(
            private val step: Int,
        ) : BaseTapEventParameter() {

            /**
             * Shares the result OK screen tag. It is told apart from the others only by the Faq UI
             * element.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_OK.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Builds the same single step parameter as the Close and TakePhotoAgain variants on
             * this screen.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.Faq
                event.attributes = event.attributes.copy(
                    uiElement = uiElementKind.key,
                    eventParams = listOf(EventKeyValue("step", step.toString())),
                )
                return event
            }
        }

        /** 本人確認完了画面 (年齢確認OK) * 【もう一度写真を撮る】ボタンをタップしたとき
         * @param step 現在のステップ回数 (例)2回目の場合は "2"
         */
        data class AgeVerificationResultOkTakePhotoAgain(
            private val step: Int,
        ) : BaseTapEventParameter() {

            /**
             * Same screen tag as the other result OK events.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_OK.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Uses the same UiElementKind.TakePhotoAgain key as the NG class below, so only the
             * screen tag tells the two events apart.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.TakePhotoAgain
                event.attributes = event.attributes.copy(
                    uiElement = uiElementKind.key,
                    eventParams = listOf(EventKeyValue("step", step.toString())),
                )
                return event
            }
        }

        // === 本人確認結果（年齢確認NG・提出可能）

        /** 本人確認結果画面(年齢確認NG) * 【もう一度写真を撮る】ボタンをタップしたとき
         * @param step 現在のステップ回数 例）2回目の場合は 2
         */
        data class AgeVerificationResultNgPossibleTakePhotoAgain(private val step: Int) :
            BaseTapEventParameter() {

            /**
             * This tag belongs to the NG screen on which submission is still possible.
             */
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_POSSIBLE.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Same build pattern: the base event is built first, then the copy sets the
             * TakePhotoAgain key and the step.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.TakePhotoAgain
                event.attributes = event.attributes.copy(
                    uiElement = uiElementKind.key,
                    eventParams = listOf(EventKeyValue("step", step.toString())),
                )
                return event
            }
        }

        // === 撮影開始時 ===

        /** 顔写真を撮りはじめたとき * 【撮影スタート】ボタンをタップしたとき
         * @param step 現在のステップ回数 例）2回目の場合は 2
         * @param isQuickReview 「クイック本人確認」かどうか
         */
        data class AgeVerificationStartTakingPhoto(
            private val step: Int,
            private val isQuickReview: Boolean,
        ) : BaseTapEventParameter() {

            /**
             * The screen tag marks the start of photo taking.
             */
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_START_TAKING_PHOTO.tag

            // タップした時点の時刻
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Sends two parameters in a fixed order: step, then quick_review. For example, step 1
             * with quick review on gives ("step", "1") followed by ("quick_review", the tag that
             * from(true) returns).
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val uiElementKind = UiElementKind.Faq
                event.attributes = event.attributes.copy(
                    uiElement = uiElementKind.key,
                    eventParams = listOf(
                        EventKeyValue("step", step.toString()),
                        EventKeyValue(
                            "quick_review",
                            EventAttributeParamsBooleanValue.from(isQuickReview).tag
                        ),
                    )
                )
                return event
            }
        }

        // === SAFETY_AYS ===

        /** SAFETY_AYS 画面 * 通報ボタンをタップしたとき
         * @param partnerId 相手のユーザーID
         * @param isReport 通報するかどうか
         */
        class AysDtbyReportButton(
            override val timestamp: Long,
            private val partnerId: CoreUserType.ID,
            private val isReport: Boolean,
        ) : BaseTapEventParameter() {

            /**
             * Unlike the age verification classes, this class takes its timestamp as a constructor
             * argument, so the caller decides which time is recorded.
             */
            override val screenTag: String = EventAttributeScreen.SAFETY_AYS.tag

            /**
             * Builds the base tap event, then adds the report choice and the partner.
             */
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val params = event.attributes
                val uiElementKind = UiElementKind.ReportDtbySelectButton
                // eventParams is left as super set it. isReport is sent through uiElementValue as
                // "true" or "false" through Boolean.toString, not through
                // EventAttributeParamsBooleanValue. The partner attribute wraps partnerId.value.
                event.attributes = params.copy(
                    uiElement = uiElementKind.key,
                    uiElementValue = isReport.toString(),
                    partner = EventAttributePartner(partnerId.value),
                )
                return event
            }
        }
    }
}
