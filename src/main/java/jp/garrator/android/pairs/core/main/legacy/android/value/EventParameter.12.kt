/*
 * Turns a tap on one piece of UI into an analytics Event2 for the current user. Each concrete
 * parameter fixes a screen tag and a timestamp. Its toEvent first calls the base tap version,
 * which creates a "tap" event from those two values and the Me passed in. It then replaces the
 * event's attributes with a copy that carries the element kind, UI label, banner id or extras for
 * that tap. Callers only build a parameter and call toEvent with the user.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

/**
 * Every parameter type below inherits Serializable from here, including the sealed tap family and
 * its subclasses.
 */
abstract class EventParameter : Serializable {

    /**
     * タップイベントのパラメータ
     */
    sealed class TapEventParameter : EventParameter() {

        /**
         * タップイベントの基本
         */
        abstract class BaseTapEventParameter : TapEventParameter() {
            /**
             * Shared first step for every tap: the event name is always "tap", while timestamp and
             * screenTag come from the subclass and are already set by the time toEvent can be
             * called.
             */
            override fun toEvent(me: Me): Event2 = Event2.create("tap", timestamp, me, screenTag)
        }

        /**
         * As a data class, equality and hashCode use only id and code; the timestamp set in the
         * body is ignored, so two taps on the same banner compare equal.
         */
        data class MyPageTopBanner(val id: String, val code: String) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.PROFILE_EDIT.tag
            /**
             * Captured when the instance is constructed, not when toEvent runs, so a parameter
             * built early and sent later records its construction time.
             */
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // copy replaces only uiType, ui and banner; any other attribute set by the base
                // event is kept. id goes into the banner's dataId and code becomes the ui label.
                event.attributes = event.attributes.copy(
                    uiType = UiElementKind.TopBanner.key,
                    ui = code,
                    banner = EventAttributeBanner(dataId = id),
                )
                return event
            }
        }

        /**
         * マイページのプロフィールイメージ編集エリアの広告エリア
         */
        data class MyPageEditPhotoTopBanner(val id: String, val code: String) :
            BaseTapEventParameter() {
            /**
             * Same attributes as MyPageTopBanner; only the screen tag differs, so the two banners
             * are told apart by screen.
             */
            override val screenTag: String = EventAttributeScreen.PROFILE_IMAGE_EDIT.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    uiType = UiElementKind.TopBanner.key,
                    ui = code,
                    banner = EventAttributeBanner(dataId = id),
                )
                return event
            }
        }

        data class OnboardingEditSelfIntroductionButton(
            val textCountBeforeEdit: Int,
            val textCountAfterEdit: Int,
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.ONBOARDING_EDIT_SELF_INTRODUCTION.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The two counts are joined with an underscore into one extra value, e.g. 12
                // before and 80 after gives "12_80" under key "self_introduction_words"; ui stays
                // as the base event set it.
                event.attributes = event.attributes.copy(
                    uiType = UiElementKind.EditDoneButton.key,
                    extras = listOf(
                        EventKeyValue(key = "self_introduction_words",
                            value = "${textCountBeforeEdit}_$textCountAfterEdit")
                    ),
                )
                return event
            }
        }

        /**
         * The timestamp comes from the caller here rather than from the clock, and id is private,
         * so only the banner attribute exposes it.
         */
        class MiddleBanner(
            override val timestamp: Long,
            private val id: String,
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SEARCH_GROUPING.tag
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Besides uiType and banner, the screen attribute is written again with the
                // SEARCH_GROUPING tag.
                event.attributes = event.attributes.copy(
                    screen = EventAttributeScreen.SEARCH_GROUPING.tag,
                    uiType = UiElementKind.MiddleBanner.key,
                    banner = EventAttributeBanner(dataId = id),
                )
                return event
            }
        }

        data class OnboardingFinalPreviewButton(val isDone: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.ONBOARDING_FINAL_PREVIEW.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // ui becomes "done" when isDone is true and "edit" otherwise; e.g.
                // OnboardingFinalPreviewButton(false) yields ui "edit".
                event.attributes = event.attributes.copy(
                    uiType = UiElementKind.FinalCheckButton.key,
                    ui = if (isDone) {
                        "done"
                    } else {
                        "edit"
                    },
                )
                return event
            }
        }

        /**
         * A single shared object, so its timestamp is fixed once when the object is first
         * initialized and is reused by every event it builds.
         */
        object MessageTalkSendMessageBeforeAgeVerification : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.MESSAGE_CHAT.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Only uiType is replaced; no ui label is set for this tap.
                event.attributes = event.attributes.copy(
                    uiType = UiElementKind.SendMessageBeforeAgeVerification.key,
                )
                return event
            }
        }

        /**
         * A regular class rather than an object, so each new instance captures a fresh timestamp.
         */
        class MessageChatDialogPaidEntrance : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.MESSAGE_TALK_DIALOG.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The generic Button2 kind is used, and the PAID_ENTRANCE content tag as the ui
                // label is what tells this button apart.
                event.attributes = event.attributes.copy(
                    uiType = UiElementKind.Button2.key,
                    ui = EventAttributeContent.PAID_ENTRANCE.tag,
                )
                return event
            }
        }

        /**
         * オフラインステータス設定時に出るダイアログから有料会員向け遷移へ
         */
        class OfflineStatusSettingDialogPremiumEntrance : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.SETTING_OFFLINE_STATUS_DIALOG.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The Dialog2 kind plus the PREMIUM_ENTRANCE tag identify the premium entry from
                // the offline status dialog.
                event.attributes = event.attributes.copy(
                    uiType = UiElementKind.Dialog2.key,
                    ui = EventAttributeContent.PREMIUM_ENTRANCE.tag,
                )
                return event
            }
        }

        /**
         * メッセージ一覧画面の広告のタップ
         */
        class MessageMessaging(
            override val timestamp: Long,
            val id: String,
            val code: String,
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.MESSAGE_CHAT_LIST.tag
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Same banner shape as the top banners, but under the MessageBanner kind on the
                // chat list screen, with the timestamp supplied by the caller.
                event.attributes = event.attributes.copy(
                    uiType = UiElementKind.MessageBanner.key,
                    ui = code,
                    banner = EventAttributeBanner(dataId = id),
                )
                return event
            }
        }

        /**
         * Like MessageTalkSendMessageBeforeAgeVerification, a shared object on the MESSAGE_CHAT
         * screen whose timestamp is set once; only the element kind differs.
         */
        object MessageChatOpenMessageBeforeAgeVerification : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.MESSAGE_CHAT.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    uiType = UiElementKind.OpenMessageBeforeAgeVerification.key,
                )
                return event
            }
        }

        class MessageChatRealMindMatchContentButton : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.MESSAGE_CHAT.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The CommonPoint kind with the real mind match button tag as ui marks this tap
                // inside the chat.
                event.attributes = event.attributes.copy(
                    uiType = UiElementKind.CommonPoint.key,
                    ui = EventAttributeContent.CHECK_REAL_MIND_MATCH_BUTTON.tag,
                )
                return event
            }
        }

        /**
         * メイン画面のボトムバー
         */
        class MainTab(override val timestamp: Long, val content: EventAttributeContent) :
            BaseTapEventParameter() {
            override val screenTag: String = ""

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The ui label is the tag of whichever content the caller passes, so one class
                // covers every bottom bar tab; the timestamp also comes from the caller.
                event.attributes = event.attributes.copy(
                    uiType = UiElementKind.TabBar.key,
                    ui = content.tag,
                )
                return event
            }
        }
    }
}
