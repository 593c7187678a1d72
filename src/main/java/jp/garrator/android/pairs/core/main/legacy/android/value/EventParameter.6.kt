/*
 * Defines the analytics event parameters, split into screen-view events and tap events, each able
 * to turn itself into an `Event2` for a given `Me`. Every concrete parameter supplies a
 * `screenTag` and a `timestamp`. Its category's base class builds the common event from these
 * through `Event2.create`. Subclasses that need more detail call `super.toEvent` first and then
 * replace `attributes` with a copy carrying extra fields such as `ui`, `content`, partner,
 * sticker, banner or `params`, so the base event always exists before it is enriched.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampFragmentParentInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

/**
 * Sealed and `Serializable`, so every parameter type is declared inside this class and the whole
 * hierarchy can be passed where a `Serializable` value is required.
 */
sealed class EventParameter : Serializable {

    /**
     * Parameters whose events all use the category "screen_view".
     */
    sealed class ScreenEventParameter : EventParameter() {

        abstract class BaseScreenEventParameter : ScreenEventParameter() {
            /**
             * Builds the plain screen-view event from `screenTag` and `timestamp`; subclasses that
             * override this must call it first and only adjust `attributes` afterwards.
             */
            override fun toEvent(me: Me): Event2 =
                Event2.create(
                    category = "screen_view",
                    timestamp = timestamp,
                    me = me,
                    screenTag = screenTag
                )
        }

        /**
         * The only screen parameter that takes no timestamp argument.
         */
        class SearchSetCondition : BaseScreenEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.SEARCH_SET_CONDITION.tag
            /**
             * Stamped once, when the instance is constructed, not when `toEvent` runs.
             */
            override val timestamp: Long = System.currentTimeMillis()
        }

        /**
         * The caller passes the timestamp, so the event time is whatever moment the caller chose,
         * not when this object was built.
         */
        class ShotDateIntroSplash(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_INTRO_SPLASH.tag
        }

        class ShotDateIntroTutorial(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_INTRO_TUTORIAL.tag
        }

        class ShotDateIntroSettingsGuideline(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.SHOT_DATE_INTRO_SETTINGS_GUIDELINE.tag
        }

        class ShotDateIntroSettingsDateArea(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.SHOT_DATE_INTRO_SETTINGS_DATE_AREA.tag
        }

        class ShotDateThemeList(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_THEME_LIST.tag
        }

        /**
         * Uses the same screen tag as `ShotDateThemeList`. The two events differ only in the Modal
         * `ui` and the check-in `content` added in `toEvent`.
         */
        class ShotDateThemeListCheckIn(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_THEME_LIST.tag
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                // `copy` keeps every attribute from the base event and changes only `ui` and
                // `content`. The new value is then assigned back into the mutable `attributes`.
                baseEvent.attributes = baseEvent.attributes.copy(
                    ui = UiElementKind.Modal.ui.tag,
                    content = EventAttributeContent.SHOT_DATE_CHECK_IN.tag
                )
                return baseEvent
            }
        }

        class ShotDateChoiceStartCall(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_CHOICE_START_CALL.tag
        }

        class ShotDateCallSelectNext(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_CALL_SELECT_NEXT.tag
        }

        class ShotDateCallForcedExit0(override val timestamp: Long) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.SHOT_DATE_CALL_FORCED_EXIT0.tag
        }

        // ステッカー一覧
        class StickerSelectionView(
            override val timestamp: Long,
            private val parentInfo: StampFragmentParentInfo,
            private val stampPackageInfo: DirectPurchaseLogInfo.StampPackageInfo
        ) :
            BaseScreenEventParameter() {
            /**
             * `Chat` is the only branch, and this `when` is an expression with no `else`. Adding
             * another `StampFragmentParentInfo` case therefore stops this line and the `when` in
             * `toEvent` from compiling until both handle it.
             */
            override val screenTag: String = when (parentInfo) {
                is StampFragmentParentInfo.Chat -> EventAttributeScreen.MESSAGE_CHAT.tag
            }
            /**
             * The base event is created with the `MESSAGE_CHAT` screen tag, and its attributes
             * then override `screen` with the sticker-selection-view tag. The logged screen
             * attribute therefore ends up as the sticker selection view.
             */
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                // For a chat parent, the partner comes from `parentInfo.partnerId` and the sticker
                // attribute is built from `stampPackageInfo`, alongside the SelectionView `ui`.
                baseEvent.attributes = when (parentInfo) {
                    is StampFragmentParentInfo.Chat ->
                        baseEvent.attributes.copy(
                            ui = UiElementKind.SelectionView.ui.tag,
                            screen = EventAttributeScreen
                                .MESSAGE_CHAT_STICKER_SELECTION_VIEW
                                .tag,
                            partner = EventAttributePartner(parentInfo.partnerId),
                            sticker = EventAttributeSticker.create(stampPackageInfo)
                        )
                }
                return baseEvent
            }
        }

        /**
         * `id` is supplied by the caller and is logged unchanged as the banner id.
         */
        class VisitorTopBanner(
            override val timestamp: Long,
            private val id: String
        ) : BaseScreenEventParameter() {
            override val screenTag: String = EventAttributeScreen.VISITOR.tag
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                // Only `ui` and `banner` change; the `VISITOR` screen and the other base
                // attributes stay as `Event2.create` set them.
                baseEvent.attributes = baseEvent.attributes.copy(
                    ui = UiElementKind.VisitorBanner.ui.tag,
                    banner = EventAttributeBanner(id = id)
                )
                return baseEvent
            }
        }
    }

    /**
     * Parameters whose events all use the category "tap".
     */
    sealed class TapEventParameter : EventParameter() {

        abstract class BaseTapEventParameter : TapEventParameter() {
            /**
             * Builds the same base event as the screen variant, with category "tap" in place of
             * "screen_view".
             */
            override fun toEvent(me: Me): Event2 =
                Event2.create(
                    category = "tap",
                    timestamp = timestamp,
                    me = me,
                    screenTag = screenTag
                )
        }

        /**
         * A singleton with no constructor, so its `timestamp` is the value set when the object is
         * initialized.
         */
        object AgeVerificationEntranceViaMessageChatClose :
            BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_ENTRANCE_VIA_MESSAGE_CHAT.tag
            override val timestamp: Long = System.currentTimeMillis()
            /**
             * Adds only the Close `ui` on top of the age-verification entrance screen reached from
             * message chat.
             */
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                baseEvent.attributes = baseEvent
                    .attributes
                    .copy(ui = UiElementKind.Close.ui.tag)
                return baseEvent
            }
        }

        /**
         * Same Close tap as the message-chat variant, but tagged with the beginners-package-popup
         * entrance screen.
         */
        object AgeVerificationEntranceViaBeginnersPackagePopupClose :
            BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_ENTRANCE_VIA_BEGINNERS_PACKAGE_POPUP.tag
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                baseEvent.attributes = baseEvent
                    .attributes
                    .copy(ui = UiElementKind.Close.ui.tag)
                return baseEvent
            }
        }

        /**
         * Pairs with the Close object above on the same screen; only the `ui` tag differs
         * (ProceedToAgeVerification).
         */
        object AgeVerificationEntranceViaMessageChatProceedToAgeVerification :
            BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_ENTRANCE_VIA_MESSAGE_CHAT.tag
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                baseEvent.attributes = baseEvent
                    .attributes
                    .copy(ui = UiElementKind.ProceedToAgeVerification.ui.tag)
                return baseEvent
            }
        }

        object AgeVerificationEntranceViaBeginnersPackagePopupProceedToAgeVerification :
            BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_ENTRANCE_VIA_BEGINNERS_PACKAGE_POPUP.tag
            override val timestamp: Long = System.currentTimeMillis()
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                baseEvent.attributes = baseEvent
                    .attributes
                    .copy(ui = UiElementKind.ProceedToAgeVerification.ui.tag)
                return baseEvent
            }
        }

        /**
         * In this data class, `timestamp` is declared in the body rather than the constructor.
         * Generated `equals`, `hashCode` and `copy` therefore use only `isQuickReview`, and two
         * instances made at different times compare equal.
         */
        data class AgeVerificationCannotChangeAgeCautionSubmit(val isQuickReview: Boolean) :
            BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_CANNOT_CHANGE_AGE_CAUTION.tag
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * The `params` list is replaced with a single "quick_review" entry whose value is the
             * tag that `EventAttributeParamsBooleanValue.create` returns for `isQuickReview`.
             */
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                baseEvent.attributes = baseEvent
                    .attributes
                    .copy(
                        ui = UiElementKind.Submit.ui.tag,
                        params = listOf(
                            EventKeyValue("quick_review", EventAttributeParamsBooleanValue.create(isQuickReview).tag)
                        )
                    )
                return baseEvent
            }
        }

        /**
         * Mirrors the Submit parameter on the same caution screen; only the `ui` tag differs
         * (Cancel).
         */
        data class AgeVerificationCannotChangeAgeCautionCancel(val isQuickReview: Boolean) :
            BaseTapEventParameter() {
            override val screenTag: String =
                EventAttributeScreen.AGE_VERIFICATION_CANNOT_CHANGE_AGE_CAUTION.tag
            override val timestamp: Long = System.currentTimeMillis()

            /**
             * Builds the same single "quick_review" param as the Submit variant, with `ui` set to
             * Cancel, so both taps can be compared by that flag.
             */
            override fun toEvent(me: Me): Event2 {
                val baseEvent = super.toEvent(me)
                baseEvent.attributes = baseEvent
                    .attributes
                    .copy(
                        ui = UiElementKind.Cancel.ui.tag,
                        params = listOf(
                            EventKeyValue("quick_review", EventAttributeParamsBooleanValue.create(isQuickReview).tag)
                        )
                    )
                return baseEvent
            }
        }
    }
}
