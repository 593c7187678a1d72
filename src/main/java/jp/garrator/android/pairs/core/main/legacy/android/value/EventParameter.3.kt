/*
 * Defines screen-view analytics parameters that each turn into an Event2 named "screen_view" for
 * the given Me. Every concrete class supplies a screen tag and a timestamp, and
 * BaseScreenEventParameter passes both to Event2.create. Subclasses that need more data call
 * super.toEvent first, then replace the event's attributes with a copy carrying params, content,
 * banner, partner or uiInfo. Some classes capture the timestamp when they are constructed, while
 * others take it from the caller.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me
import unnamed.filterAttributes

/**
 * Being sealed keeps the subclasses in this package and module, so a when over them can be
 * exhaustive; Serializable lets instances travel through Java serialization.
 */
sealed class EventParameter : Serializable {

    /**
     * Every subclass must provide screenTag and timestamp, because the base toEvent reads both
     * when it builds the event.
     */
    sealed class ScreenEventParameter : EventParameter() {

        // Builds a "screen_view" event from the screen tag and timestamp of the subclass.
        abstract class BaseScreenEventParameter : ScreenEventParameter() {
            /**
             * Subclasses that override this call it first and then reassign event.attributes, so
             * the name, timestamp, user and screen set here remain in the result.
             */
            override fun toEvent(me: Me): Event2 {
                return Event2.create("screen_view", timestamp, me, screenTag)
            }
        }

        /**
         * Reports the identity verification landing screen with step, consent, freeze and
         * selfie_ready parameters; each Boolean is sent as the tag of
         * EventAttributeParamsBooleanValue rather than as "true" or "false".
         */
        class IdentityVerificationLpScreen(
            private val step: Int,
            private val isConsentAccepted: Boolean,
            private val isFreeze: Boolean,
            private val isSelfieReady: Boolean,
        ) : BaseScreenEventParameter() {
            val screen = EventAttributeScreen.IDENTITY_VERIFICATION_LP
            override val screenTag = screen.tag
            /**
             * Set once at construction, so the event records when this object was created, not
             * when toEvent runs.
             */
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // copy replaces the whole params list, and the list first goes through
                // filterAttributes for this screen, so the stored params can be fewer than the
                // four built here; for example, step 2 yields EventParam("step", "2").
                event.attributes = event.attributes.copy(
                    params = listOf(
                        EventParam("step", step.toString()),
                        EventParam("consent", EventAttributeParamsBooleanValue.fromBoolean(isConsentAccepted).tag),
                        EventParam("freeze", EventAttributeParamsBooleanValue.fromBoolean(isFreeze).tag),
                        EventParam("selfie_ready", EventAttributeParamsBooleanValue.fromBoolean(isSelfieReady).tag),
                    ).filterAttributes(screen),
                )
                return event
            }
        }

        /**
         * Uses the same IDENTITY_VERIFICATION_LP screen as IdentityVerificationLpScreen, so both
         * log the same screen tag; only the extra nfc_available parameter tells them apart.
         */
        class IdentityVerificationLpWithIcChipScreen(
            private val step: Int,
            private val isConsentAccepted: Boolean,
            private val isFreeze: Boolean,
            private val isSelfieReady: Boolean,
            private val nfcAvailable: Boolean,
        ) : BaseScreenEventParameter() {
            val screen = EventAttributeScreen.IDENTITY_VERIFICATION_LP
            override val screenTag = screen.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Builds the same four parameters as the plain landing screen, adds nfc_available
                // last, and then filters the list by screen.
                event.attributes = event.attributes.copy(
                    params = listOf(
                        EventParam("step", step.toString()),
                        EventParam("consent", EventAttributeParamsBooleanValue.fromBoolean(isConsentAccepted).tag),
                        EventParam("freeze", EventAttributeParamsBooleanValue.fromBoolean(isFreeze).tag),
                        EventParam("selfie_ready", EventAttributeParamsBooleanValue.fromBoolean(isSelfieReady).tag),
                        EventParam("nfc_available", EventAttributeParamsBooleanValue.fromBoolean(nfcAvailable).tag),
                    ).filterAttributes(screen),
                )
                return event
            }
        }

        /**
         * Sends a single quick_review parameter, and unlike the landing screens its list does not
         * pass through filterAttributes.
         */
        class IdentityVerificationTakingPhotoScreen(private val isQuickReview: Boolean) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.IDENTITY_VERIFICATION_TAKING_PHOTO.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    params = listOf(
                        EventParam("quick_review", EventAttributeParamsBooleanValue.fromBoolean(isQuickReview).tag),
                    ),
                )
                return event
            }
        }

        /**
         * Follows the same pattern as the taking-photo screen, with the single quick_review
         * parameter, but under the result-OK screen tag.
         */
        class IdentityVerificationResultOkScreen(private val isQuickReview: Boolean) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.IDENTITY_VERIFICATION_RESULT_OK.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    params = listOf(
                        EventParam("quick_review", EventAttributeParamsBooleanValue.fromBoolean(isQuickReview).tag),
                    ),
                )
                return event
            }
        }

        /**
         * As a data class, equals and hashCode compare only id and code, so two instances created
         * at different times are equal if those two values match.
         */
        data class MyPageEditPhotoTopBanner(
            private val id: String,
            private val code: String,
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.PROFILE_IMAGE_EDIT.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Puts the banner code in content, wraps id in EventAttributeBanner and marks the
                // UI position with the TopBanner key.
                event.attributes = event.attributes.copy(
                    content = code,
                    banner = EventAttributeBanner(id = id),
                    uiInfo = EventAttributeUiInfo.TopBanner.key,
                )
                return event
            }
        }

        /**
         * This and the other parameterless MyNumber screens add no attributes of their own, so
         * their events carry only what the base toEvent sets.
         */
        class MyNumberVerificationScanScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_SCAN.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        class MyNumberVerificationEnterSecurityCodeScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_ENTER_SECURITY_CODE.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        class MyNumberVerificationEnterPasswordScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_ENTER_PASSWORD.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        class MyNumberVerificationEnterDobScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_ENTER_DOB.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        class MyNumberVerificationEnterExpiryYearScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_ENTER_EXPIRY_YEAR.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        class MyNumberVerificationConsentScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_CONSENT.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        /**
         * reason is sent unchanged as the only parameter, so any String the caller passes,
         * including an empty one, appears in the event.
         */
        class MyNumberVerificationErrorScreen(private val reason: String) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_ERROR.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    params = listOf(EventParam("reason", reason)),
                )
                return event
            }
        }

        class MyNumberVerificationSuccessScreen : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MY_NUMBER_VERIFICATION_SUCCESS.tag
            override val timestamp: Long = System.currentTimeMillis()
        }

        /**
         * Marks the empty received-likes screen with the PROFILE_MISSIONS content tag, which
         * records that profile missions were offered.
         */
        class LikeFromPartnerEmptyWithProfileMission : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.RECEIVE_LIKE_EMPTY.tag
            override val timestamp: Long = System.currentTimeMillis()

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    content = EventAttributeContent.PROFILE_MISSIONS.tag,
                )
                return event
            }
        }

        /**
         * The caller supplies the timestamp here, unlike the screens that read the clock
         * themselves, and id is recorded as the partner.
         */
        class MessageChat(
            override val timestamp: Long,
            val id: String,
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MESSAGE_CHAT.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    partner = EventAttributePartner(id = id),
                )
                return event
            }
        }

        /**
         * Carries only the screen tag and a timestamp that the caller supplies.
         */
        class Liked(
            override val timestamp: Long,
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.LIKED.tag
        }

        class MessageChatList(
            override val timestamp: Long,
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MESSAGE_CHAT_LIST.tag
        }

        /**
         * Shares the MESSAGE_CHAT_LIST tag with MessageChatList; it differs from that class by
         * setting uiInfo to the MessageBanner key, the banner id and content set to code.
         */
        class MessageMessaging(
            override val timestamp: Long,
            val id: String,
            val code: String,
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.MESSAGE_CHAT_LIST.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    content = code,
                    uiInfo = EventAttributeUiInfo.MessageBanner.key,
                    banner = EventAttributeBanner(id = id),
                )
                return event
            }
        }

        /**
         * Reports the search grouping screen with a middle-banner uiInfo and the given banner id.
         */
        class MiddleBanner(
            override val timestamp: Long,
            private val id: String,
        ) : BaseScreenEventParameter() {
            override val screenTag = EventAttributeScreen.SEARCH_GROUPING.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Writes the screen attribute explicitly with the same SEARCH_GROUPING tag that is
                // also passed through screenTag to Event2.create.
                event.attributes = event.attributes.copy(
                    screen = EventAttributeScreen.SEARCH_GROUPING.tag,
                    uiInfo = EventAttributeUiInfo.MiddleBanner.key,
                    banner = EventAttributeBanner(id = id),
                )
                return event
            }
        }
    }
}
