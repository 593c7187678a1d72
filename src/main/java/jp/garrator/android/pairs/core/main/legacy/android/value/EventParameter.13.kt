/*
 * Describes tap analytics events as serializable values that each become an Event2 once given the
 * current Me. BaseTapEventParameter.toEvent builds the shared part from the "tap" name, the
 * subclass's timestamp and its screen tag. Every concrete subclass calls it first, then replaces
 * attributes with a copy that sets its own UI element kind and value, plus banner, partner or
 * category fields where it has them. Most subclasses read the clock when the instance is
 * initialised, while the carousel banner takes its timestamp from the caller.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

/**
 * Sealed, so every parameter kind is one of the nested classes below, and Serializable, so
 * instances can go through Java serialization along with their fields.
 */
sealed class EventParameter : Serializable {

    sealed class TapEventParameter : EventParameter() {
        abstract class BaseTapEventParameter : TapEventParameter() {
            /**
             * Every subclass relies on this call for the "tap" name, timestamp and screenTag, and
             * only adjusts attributes afterwards, so the super call must run before any override
             * changes attributes.
             */
            override fun toEvent(me: Me) = Event2.create("tap", timestamp, me, screenTag)
        }

        data object OtherPairsReport : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag

            /**
             * Because this is a singleton, the initializer runs once, when the object is first
             * accessed, so every event built from it carries that same time.
             */
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    // copy keeps whatever attributes Event2.create filled in and overrides only
                    // uiElementKind.
                    attributes = attributes.copy(
                        uiElementKind = UiElementKind.PairsReportLink.key,
                    )
                }
        }

        /**
         * V2タップイベントのUIの詳細項目
         *
         * TopBannerをタップしたことを表すイベント
         * @property id トップバナーID
         * @property code ボタンのリンク種別
         */
        data class OtherTopBanner(
            private val id: String,
            private val code: String,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag

            /**
             * Evaluated once per instance, so the time recorded is when this parameter was
             * created, not when toEvent is called.
             */
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    // value carries the link kind code, and the banner attribute holds only the
                    // id, whereas the carousel banner also passes a position.
                    attributes = attributes.copy(
                        uiElementKind = UiElementKind.TopBanner.key,
                        value = code,
                        banner = EventAttributeBanner(id = id),
                    )
                }
        }

        /**
         * V2タップイベントのUIの詳細項目
         *
         * WideBannerをタップしたことを表すイベント
         */

        // プレミアム会員の入り口をタップ
        class OtherWideBannerPremiumEntrance : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    // The three wide banner taps share the WideBanner kind and differ only in the
                    // content tag stored in value.
                    attributes = attributes.copy(
                        uiElementKind = UiElementKind.WideBanner.key,
                        value = EventAttributeContent.PREMIUM_ENTRANCE.tag
                    )
                }
        }

        // 有料会員の入り口をタップ
        class OtherWideBannerPaidEntrance : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag

            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    attributes = attributes.copy(
                        uiElementKind = UiElementKind.WideBanner.key,
                        value = EventAttributeContent.PAID_ENTRANCE.tag
                    )
                }
        }

        //「年齢確認へ進む」をタップ
        object OtherWideBannerProceedToAgeVerification : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag

            /**
             * Like the other singletons, this time is fixed when the object is first initialised.
             */
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    attributes = attributes.copy(
                        uiElementKind = UiElementKind.WideBanner.key,
                        value = EventAttributeContent.PROCEED_TO_AGE_VERIFICATION.tag
                    )
                }
        }

        /**
         * ユーザ投稿の編集を表すイベント
         */
        object OtherMyPageEditCommunityPhoto : BaseTapEventParameter() {
            /**
             * Uses the my-page edit screen tag instead of OTHER, so these taps are grouped under
             * that screen.
             */
            override val screenTag = EventAttributeScreen.OTHER_MYPAGE_EDIT.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    attributes = attributes.copy(
                        uiElementKind = UiElementKind.Button2.key,
                        value = EventAttributeContent.COMMUNITY_PHOTO_EDIT.tag
                    )
                }
        }

        // 写真の取得元（ライブラリ／撮影）の選択ボタンをタップ
        data class OnboardingPhotoImageSourceDialogButton(private val fromLibrary: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.ONBOARDING_PHOTO_SELECT_HALF_MODAL.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    uiElementKind = UiElementKind.SelectAddButton.key,
                    value = if (fromLibrary) "library" else "shooting"
                )
                return event
            }
        }

        data class PromptPartnerInfo(val partnerId: String, val themeId: Long) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.PROMPT_SWIPE.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                // Written as separate statements instead of apply, but the effect is the same: the
                // event from super is mutated and then returned.
                val event = super.toEvent(me)
                // Records both ids. The partner id goes into a partner attribute, and themeId is
                // wrapped with EventKeyValue.of before it is stored as categoryId.
                event.attributes = event.attributes.copy(
                    partner = EventAttributePartner(id = partnerId),
                    uiElementKind = UiElementKind.PromptAnswer.key,
                    value = EventAttributeContent.PARTNER_INFO.tag,
                    categoryId = EventKeyValue.of(themeId),
                )
                return event
            }
        }
        /**
         * Has the same screen, value and category as PromptAnswerOnNavigation, so only the UI
         * element kind separates a reminder tap from a navigation bar tap.
         */
        data class PromptAnswerReminder(val promptThemeId: Long) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.PROMPT_SWIPE.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    uiElementKind = UiElementKind.PromptAnswerReminder.key,
                    value = EventAttributeContent.PROMPT_ANSWER_BUTTON.tag,
                    categoryId = EventKeyValue.of(promptThemeId),
                )
                return event
            }
        }

        data class PromptAnswerOnNavigation(val promptThemeId: Long) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.PROMPT_SWIPE.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    uiElementKind = UiElementKind.NavigationBar.key,
                    value = EventAttributeContent.PROMPT_ANSWER_BUTTON.tag,
                    categoryId = EventKeyValue.of(promptThemeId),
                )
                return event
            }
        }

        /**
         * Unlike the other parameters, the timestamp is supplied by the caller instead of being
         * read from the clock at construction.
         */
        class OtherCarouselBannerScreen(
            override val timestamp: Long,
            private val position: Int,
            private val id: String,
            private val code: String,
        ) : BaseTapEventParameter() {
            override val screenTag = EventAttributeScreen.OTHER.tag

            override fun toEvent(me: Me): Event2 =
                super.toEvent(me).apply {
                    // EventAttributeBanner receives id and position in order, so the banner's
                    // place in the carousel is recorded with its id, while value holds the link
                    // code.
                    attributes = attributes.copy(
                        uiElementKind = UiElementKind.Banner.key,
                        value = code,
                        banner = EventAttributeBanner(id, position),
                    )
                }
        }
    }
}
