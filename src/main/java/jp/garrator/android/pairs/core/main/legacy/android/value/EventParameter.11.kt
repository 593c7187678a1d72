/*
 * Builds analytics tap events for the identity-verification screens and the like-filter entry
 * points. Each concrete type supplies a screen tag and a timestamp. Its toEvent first calls the
 * shared base, which creates an Event2 tagged "tap" for the given Me. It then replaces that
 * event's attributes with a copy that carries a screen-specific category plus either a params list
 * or a content tag. The base event must exist before its attributes can be copied, and the
 * instance returned is the one the base created.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.filterAttributes

// Tap-event subclasses for identity verification screens and like filters, each turning itself
// into an Event2 whose attributes are updated in place.
sealed class EventParameter : Serializable {

    /**
     * Sealed, so every tap parameter type is known at compile time and a when over them can be
     * exhaustive.
     */
    sealed class TapEventParameter : EventParameter() {

        abstract class BaseTapEventParameter : TapEventParameter() {
            /**
             * Supplies the common part of every tap event: the tag is always "tap", while the
             * timestamp and screen come from the subclass's overridden properties. Those
             * properties are set by initializers at construction, so they are ready before any
             * toEvent call.
             */
            override fun toEvent(me: Me): Event2 = Event2.create(
                tag = "tap",
                eventTimestamp = timestamp,
                me = me,
                screen = screenTag,
            )
        }

        // 本人確認（説明画面）
        data class IdentityVerificationInstructionClose(val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_INSTRUCTION.tag
            /**
             * Captured when this parameter object is constructed, not when toEvent runs, so a
             * delay before conversion does not shift the recorded time. Because it is declared in
             * the class body, the data class leaves it out of equals and hashCode, and copy() gets
             * a fresh value.
             */
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The whole params list is replaced by a single quick_review entry, discarding any
                // params Event2.create produced. Other attribute fields keep the values set at
                // creation. The flag becomes a string through
                // EventAttributeParamsBooleanValue.of(...).tag rather than Boolean.toString.
                event.attributes = event.attributes.copy(
                    category = UiElementKind.Close.HomeCategoryValue.category,
                    params = listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.of(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        // 本人確認（説明画面）
        data class IdentityVerificationInstructionProceedTakePhoto(val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_INSTRUCTION.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Same shape as the close event on this screen; only the category differs, marking
                // the proceed-to-photo tap.
                event.attributes = event.attributes.copy(
                    category = UiElementKind.ProceedToTakePhoto.VerificationCategoryValue.category,
                    params = listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.of(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        // 本人確認LP
        data class IdentityVerificationLpProceedToTakePhoto(val step: Int) : BaseTapEventParameter() {
            /**
             * Kept as the enum value, not just its tag, because toEvent passes the screen itself
             * to filterAttributes.
             */
            val screen: EventAttributeScreen = EventAttributeScreen.IDENTITY_VERIFICATION_LP
            override val screenTag: String = screen.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The step is sent as its decimal string; for example, step 2 becomes "2". The
                // one-element list is passed through filterAttributes for this screen, and only
                // that returned list is stored as params.
                event.attributes = event.attributes.copy(
                    category = UiElementKind.ProceedToTakePhoto.VerificationCategoryValue.category,
                    params = listOf(EventKeyValue("step", step.toString())).filterAttributes(screen),
                )
                return event
            }
        }

        // 本人確認CCチェック
        data class IdentityVerificationResultCcCheckCloseCenter(val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_CC_CHECK.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Same quick_review param as the instruction screen, but under the CloseCenter
                // close category.
                event.attributes = event.attributes.copy(
                    category = UiElementKind.CloseCenter.CloseCategoryValue.category,
                    params = listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.of(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        // 本人確認（失敗）
        data class IdentityVerificationResultNgClose(val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_RESULT_NG.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Uses the same home-close category as the instruction screen's close; the two are
                // told apart only by screenTag.
                event.attributes = event.attributes.copy(
                    category = UiElementKind.Close.HomeCategoryValue.category,
                    params = listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.of(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        // 本人確認（失敗）
        data class IdentityVerificationResultNgTakePhotoAgain(val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_RESULT_NG.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The retake tap on the failure screen, recorded with the take-photo category and
                // the same quick_review param.
                event.attributes = event.attributes.copy(
                    category = UiElementKind.TakePhotoAgain.TakePhotoCategoryValue.category,
                    params = listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.of(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        // 本人確認（成功）
        data class IdentityVerificationResultOkCloseCenter(val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_RESULT_OK.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Same category as the CC-check close-center tap, so the RESULT_OK screen tag
                // alone separates these events.
                event.attributes = event.attributes.copy(
                    category = UiElementKind.CloseCenter.CloseCategoryValue.category,
                    params = listOf(
                        EventKeyValue(
                            key = "quick_review",
                            value = EventAttributeParamsBooleanValue.of(isQuickReview).tag,
                        ),
                    ),
                )
                return event
            }
        }

        data object LikeFilterLpButton : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.RECEIVE_LIKE_BOTTOM_SHEET.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Unlike the verification events, this sets content instead of params, so params
                // keeps whatever Event2.create produced.
                event.attributes = event.attributes.copy(
                    category = UiElementKind.Button2.LikeCategoryValue.category,
                    content = EventAttributeContent.USER_LIKE_FILTER.tag,
                )
                return event
            }
        }

        data object LikeFilterSetting : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.RECEIVE_LIKE.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Same pattern as the bottom-sheet button, but on the receive-like screen with the
                // filter setting category and the like-filter setting content.
                event.attributes = event.attributes.copy(
                    category = UiElementKind.Filter.SettingCategoryValue.category,
                    content = EventAttributeContent.SETTING_LIKE_FILTER.tag,
                )
                return event
            }
        }
    }
}
