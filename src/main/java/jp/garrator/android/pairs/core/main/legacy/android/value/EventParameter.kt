/*
 * Describes analytics events as serializable value objects and turns each one into an Event2 for
 * the current Me. Every concrete type fixes a screen tag and a timestamp. toEvent then builds the
 * event in two steps: an intermediate base class creates it with the event name "popup_show" or
 * "screen_view", and the leaf class, when it has extra data, replaces the event's attributes with
 * a copy that carries its own fields. Most timestamps are taken when the object is constructed,
 * not when toEvent runs, so an instance can be built early, passed around or serialized, and still
 * report when it was created.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.filterAttributes

/**
 * Sealed, so every event variant is declared in this file. It is Serializable so instances can be
 * stored or passed along and converted later. Subclasses supply the two abstract properties, which
 * are read only inside toEvent and never during construction.
 */
sealed class EventParameter : Serializable {

    protected abstract val screenTag: String

    /**
     * Epoch milliseconds. Most subclasses assign System.currentTimeMillis() in their own
     * initializer, so the value is the construction time. BottomSheet and the Community types take
     * it from the caller instead.
     */
    protected abstract val timestamp: Long

    /**
     * Builds a new Event2 for the given user on each call. Leaf overrides rely on the intermediate
     * base class to create the event, then adjust its attributes.
     */
    abstract fun toEvent(me: Me): Event2

    // region event variations

    sealed class PopupShowEventParameter : EventParameter() {

        /**
         * Shared base for popup events. Every leaf under it emits the same event name and differs
         * only in the attributes it adds.
         */
        abstract class BasePopupShowEventParameter : PopupShowEventParameter() {

            override fun toEvent(me: Me): Event2 {
                // Event2.create receives screenTag and timestamp through the abstract properties,
                // so each leaf's own values are used here.
                return Event2.create(
                    eventName = "popup_show",
                    me = me,
                    screenTag = screenTag,
                    timestamp = timestamp,
                )
            }
        }

        class BeginnerPackageDialog : BasePopupShowEventParameter() {
            // region param
            override val screenTag: String = UNDEFINED_SCREEN_TAG
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                // The base event must be created first, because the attribute copy below starts
                // from the attributes it set up.
                val event = super.toEvent(me)
                // Only uiElementDialog and content are named in the copy. The result is assigned
                // back to the same event object, which is then returned.
                event.attributes = event.attributes.copy(
                    uiElementDialog = UiElementKind.BeginnerPackageDialog2.key,
                    content = EventAttributeContent.PAID_ENTRANCE.tag,
                )
                return event
            }
        }

        /**
         * 初回ポップアップ
         */
        class FirstJackDialog(
            private val campaignId: String,
        ) : BasePopupShowEventParameter() {
            // region param
            override val screenTag: String = UNDEFINED_SCREEN_TAG
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Unlike the other popups, content carries the caller's campaignId as given
                // instead of an EventAttributeContent tag.
                event.attributes = event.attributes.copy(
                    uiElementDialog = UiElementKind.FirstJackDialog.key,
                    content = campaignId,
                )
                return event
            }
        }

        /**
         * メッセージ詳細ダイアログ
         */
        class MessageChatDialog : BasePopupShowEventParameter() {
            // region param
            override val screenTag: String = UNDEFINED_SCREEN_TAG
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Sends the same content tag as BeginnerPackageDialog and ShotDateThemeListDialog,
                // so only the dialog key tells these three apart.
                event.attributes = event.attributes.copy(
                    uiElementDialog = UiElementKind.MessageChatDialog.key,
                    content = EventAttributeContent.PAID_ENTRANCE.tag,
                )
                return event
            }
        }

        /**
         * プロフィールで「あと？」押下後の非プレミアム有料会員向けのオファーダイアログ
         */
        class SettingOfflineStatusDialogPremiumEntrance : BasePopupShowEventParameter() {
            // region param
            override val screenTag: String = UNDEFINED_SCREEN_TAG
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // This is the only popup here that reports the PREMIUM_ENTRANCE content tag.
                event.attributes = event.attributes.copy(
                    uiElementDialog = UiElementKind.SettingOfflineStatusDialog.key,
                    content = EventAttributeContent.PREMIUM_ENTRANCE.tag,
                )
                return event
            }
        }

        /**
         * 新着ランキングテーマでフィルターする際のダイアログ
         */
        class ShotDateThemeListDialog : BasePopupShowEventParameter() {
            // region param
            override val screenTag: String = UNDEFINED_SCREEN_TAG
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    uiElementDialog = UiElementKind.ShotDateThemeListDialog.key,
                    content = EventAttributeContent.PAID_ENTRANCE.tag,
                )
                return event
            }
        }
        // endregion
    }

    // region event variations

    sealed class ScreenEventParameter : EventParameter() {

        /**
         * 年齢認証の確認ステップ
         */
        data class AgeVerificationCannotChangeAgeCautionScreen(
            // region param
            private val isQuickReview: Boolean,

            ) : BaseScreenEventParameter() {
            /**
             * This property is declared in the class body, so this data class's equals, hashCode
             * and toString use only isQuickReview. Two instances with the same flag compare equal
             * even if their timestamps differ.
             */
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_CANNOT_CHANGE_AGE_CAUTION.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // additionalParams is replaced with a one-item list. The boolean becomes a tag
                // string through EventAttributeParamsBooleanValue.create rather than through
                // toString.
                event.attributes = event.attributes.copy(
                    additionalParams =
                    listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.create(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        /**
         * 年齢認証総合トップ(LP)
         */
        data class AgeVerificationEntranceScreen(
            // region param
            private val step: Int,

            ) : BaseScreenEventParameter() {
            /**
             * This must stay declared before screenTag. Properties initialize in order, and
             * screenTag reads screen.tag, so moving this line below it would make that read see a
             * null value during construction.
             */
            val screen = EventAttributeScreen.IDENTITY_VERIFICATION_LP
            override val screenTag: String = screen.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The step list is passed through filterAttributes with this screen before it is
                // stored; no other screen here does that. For step = 2, the list starts as a
                // single pair with key "step" and value "2".
                event.attributes = event.attributes.copy(
                    additionalParams =
                    listOf(
                        EventKeyValue(key = "step", value = "$step"),
                    ).filterAttributes(screen),
                )
                return event
            }
        }

        /**
         * Has no toEvent override, so it emits the base screen_view event with only its screen tag
         * and timestamp.
         */
        class AgeVerificationEntranceViaBeginnersPackagePopupScreen : BaseScreenEventParameter() {
            // region param
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_ENTRANCE_VIA_BEGINNERS_PACKAGE_POPUP.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion
        }

        /**
         * 年齢認証総合トップ(LP)show
         */
        class AgeVerificationEntranceViaMessageTalkScreen : BaseScreenEventParameter() {
            /**
             * Like the class above, it adds no attributes of its own and relies entirely on the
             * base screen_view event.
             */
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_ENTRANCE_VIA_MESSAGE_CHAT.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        /**
         * 年齢認証NG(再チャレンジ不可)
         */
        data class AgeVerificationResultNgSubmitImpossibleScreen(
            // region param
            private val step: Int,

            ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_IMPOSSIBLE.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // step is written as a decimal string, so step = 3 becomes "3". The other
                // age-verification screens use the same key and format.
                event.attributes = event.attributes.copy(
                    additionalParams = listOf(EventKeyValue(key = "step", value = "$step")),
                )
                return event
            }
        }

        /**
         * 年齢認証NG(再チャレンジ可)
         */
        data class AgeVerificationResultNgSubmitPossibleScreen(
            // region param
            private val step: Int,

            ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_NG_SUBMIT_POSSIBLE.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    additionalParams = listOf(EventKeyValue(key = "step", value = "$step")),
                )
                return event
            }
        }

        /**
         * 年齢認証OK
         */
        data class AgeVerificationResultOkScreen(
            // region param
            private val step: Int,

            ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_RESULT_OK.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    additionalParams = listOf(EventKeyValue(key = "step", value = "$step")),
                )
                return event
            }
        }

        /**
         * 年齢認証書類選択画面
         *
         */
        data class AgeVerificationSelectDocumentsScreen(
            // region param
            private val step: Int,

            ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_ID_TYPE.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    additionalParams =
                    listOf(
                        EventKeyValue(key = "step", value = "$step"),
                    ),
                )
                return event
            }
        }

        /**
         * 年齢認証提出済み
         */
        data class AgeVerificationSubmittedScreen(
            // region param
            private val step: Int,

            private val documentType: String,
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_SUBMITTED.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // content carries the caller's documentType string unchanged, and step goes into
                // additionalParams as in the other age-verification screens.
                event.attributes = event.attributes.copy(
                    content = documentType,
                    additionalParams =
                    listOf(
                        EventKeyValue(key = "step", value = "$step"),
                    ),
                )
                return event
            }
        }

        /**
         * 年齢認証書類撮影画面
         */
        data class AgeVerificationTakingPhotoScreen(
            // region param
            private val step: Int,

            private val isQuickReview: Boolean,
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.AGE_VERIFICATION_TAKING_PHOTO.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Both parameters go into one list in this order. For step = 1 and isQuickReview =
                // true, the list holds "step" to "1", followed by "quick_review" to the tag for
                // true.
                event.attributes = event.attributes.copy(
                    additionalParams =
                    listOf(
                        EventKeyValue(key = "step", value = "$step"),
                        EventKeyValue(key = "quick_review", value = EventAttributeParamsBooleanValue.create(isQuickReview).tag),
                    ),
                )
                return event
            }
        }

        /**
         * Shared base for screen events. It creates the screen_view event, and leaves without
         * extra data inherit this method unchanged.
         */
        abstract class BaseScreenEventParameter : ScreenEventParameter() {

            override fun toEvent(me: Me): Event2 {
                return Event2.create(
                    eventName = "screen_view",
                    me = me,
                    screenTag = screenTag,
                    timestamp = timestamp,
                )
            }
        }

        /**
         * ためしてガチャセットで「会員登録して使う」押下後の年齢認証要求ポップアップ
         */
        class BeginnersPackagePopupScreen : BaseScreenEventParameter() {
            // region param
            override val screenTag: String = EventAttributeScreen.BEGINNERS_PACKAGE_POPUP.tag
            override val timestamp: Long = System.currentTimeMillis()
            // endregion
        }

        /**
         * メッセージタブ内の公式ページで表示されたBottomSheet
         * @param uuid 「エクスペ側で発行したポップアップユニークコード」
         * @param title 「title-you-come-from」
         */
        data class BottomSheet(
            override val timestamp: Long,
            private val title: String,
            private val uuid: String,
        ) : BaseScreenEventParameter() {
            /**
             * BottomSheet is a data class whose constructor includes timestamp. Unlike the other
             * data classes here, its equality therefore depends on the time as well as on title
             * and uuid.
             */
            override val screenTag: String = UNDEFINED_SCREEN_TAG

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Although it is a screen_view event, it also sets uiElementDialog. It packs uuid
                // and title into EventAttributePopup in that order.
                event.attributes = event.attributes.copy(
                    uiElementDialog = UiElementKind.BottomSheet2.key,
                    popup = EventAttributePopup(uuid, title),
                )
                return event
            }
        }

        /**
         * The caller chooses the timestamp, so the reported time is whatever value is passed in
         * rather than the construction time.
         */
        class Community(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.COMMUNITY.tag
        }

        class CommunityCategoryList(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.COMMUNITY_CATEGORY_LIST.tag
        }

        class CommunityDetail(
            override val timestamp: Long,
            val communityId: Long,
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.COMMUNITY_DETAIL.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // communityId is wrapped in EventAttributeCommunity. This is the only event here
                // that sets the community attribute.
                event.attributes = event.attributes.copy(
                    community = EventAttributeCommunity(communityId),
                )
                return event
            }
        }
    }
}

/**
 * Shared screen tag for events without a dedicated screen, used by every popup and by BottomSheet.
 * It is internal, so it is visible only inside this module.
 */
internal const val UNDEFINED_SCREEN_TAG = ""
