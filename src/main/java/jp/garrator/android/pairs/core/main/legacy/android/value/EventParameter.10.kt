/*
 * Builds analytics tap events from serializable parameter objects, each turned into an Event2 by
 * toEvent(me). BaseTapEventParameter creates a "tap" event from the subclass's timestamp and
 * screenTag. Each concrete subclass first calls super.toEvent. It then replaces event.attributes
 * with a copy that adds its own uiElementId, label, partner or advertise key-value pairs. That
 * order matters, because the copy must start from the attributes the base call produced. Some
 * subclasses stamp their timestamp at construction, and others take it from the caller.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value

import java.io.Serializable

import jp.garrator.android.pairs.core.main.legacy.android.app.Region
import jp.garrator.android.pairs.core.main.legacy.android.dto.DirectPurchaseLogInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.stamp.StampFragmentParentInfo
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

sealed class EventParameter : Serializable {
    sealed class TapEventParameter : EventParameter() {
        sealed class BaseTapEventParameter : TapEventParameter() {
            /**
             * Sets only the event name, time, user and screen. Every subclass reads its own
             * timestamp and screenTag here, so the screen reported is whatever the subclass fixed
             * when it was built.
             */
            override fun toEvent(me: Me): Event2 {
                return Event2.create(
                    "tap",
                    timestamp = timestamp,
                    me = me,
                    screen = screenTag
                )
            }
        }

        data class FirstJackDialog(private val campaignId: String) : BaseTapEventParameter() {
            /**
             * The time is taken when the object is constructed, not when toEvent runs. A parameter
             * built early and converted later keeps its creation time. Being a body property, it
             * is not part of the data class equals, so two instances with the same campaignId
             * compare equal.
             */
            override val timestamp: Long = System.currentTimeMillis()
            override val screenTag: String = ""

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // copy keeps everything the base call set and overrides only the element id and
                // the label, which carries the campaign id.
                event.attributes = event.attributes.copy(
                    uiElementId = UiElementKind.FirstJackDialog.key,
                    label = campaignId
                )
                return event
            }
        }

        data class IacPushNotification(private val payload: Payload, private val region: Region) :
            BaseTapEventParameter() {
            override val timestamp: Long = System.currentTimeMillis()
            override val screenTag: String = ""

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                val iacId = payload.iacPushReservationId
                event.attributes = event.attributes.copy(
                    uiElementId = UiElementKind.Push.key,
                    label = payload.campaignId,
                    advertise = iacId?.let { listOf(EventKeyValue("iac_push_reservation_id", it)) },
                    region = region
                )
                return event
            }
        }

        /**
         * The toEvent logic is shared by both kinds, which differ only in their screenTag. talkId
         * is sent as text, so 42 becomes "42".
         */
        sealed class GroupTalkGridUser : TapEventParameter.BaseTapEventParameter() {
            abstract val talkId: Long
            abstract val partnerId: String
            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    uiElementId = UiElementKind.GroupTalkGridUser.key,
                    partner = EventAttributePartner(id = partnerId),
                    advertise = listOf(EventKeyValue("talk_id", talkId.toString()))
                )
                return event
            }

            /**
             * Approach and OngoingTalk are plain classes, so equality is by identity rather than
             * by their fields.
             */
            class Approach(override val timestamp: Long, override val partnerId: String, override val talkId: Long) :
                GroupTalkGridUser() {
                override val screenTag: String = EventAttributeScreen.GROUP_TALK_APPROACH.tag
            }

            class OngoingTalk(override val timestamp: Long, override val partnerId: String, override val talkId: Long) :
                GroupTalkGridUser() {
                override val screenTag: String = EventAttributeScreen.GROUP_TALK_ONGOING.tag
            }
        }

        /**
         * The quick-review flag is sent as the tag of EventAttributeParamsBooleanValue.create
         * rather than as a raw boolean string.
         */
        data class IdentityVerificationConsentPageAgree(private val isQuickReview: Boolean) : BaseTapEventParameter() {
            override val timestamp: Long = System.currentTimeMillis()
            override val screenTag: String = EventAttributeScreen.IDENTITY_VERIFICATION_CONSENT_PAGE.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                event.attributes = event.attributes.copy(
                    uiElementId = UiElementKind.Agree.key,
                    advertise = listOf(
                        EventKeyValue(
                            "quick_review",
                            EventAttributeParamsBooleanValue.create(isQuickReview).tag
                        )
                    )
                )
                return event
            }
        }

        class DirectPurchaseDecideDialog(
            override val timestamp: Long,
            private val logInfo: DirectPurchaseLogInfo
        ) : BaseTapEventParameter() {
            /**
             * Computed once at construction. A Stamp purchase whose parentInfo is not Chat throws
             * NoWhenBranchMatchedException here, so the constructor itself fails for that case.
             * Every other purchase kind reports an empty screen.
             */
            override val screenTag: String = when (logInfo) {
                is DirectPurchaseLogInfo.Boost,
                DirectPurchaseLogInfo.GroupTalkExtend,
                is DirectPurchaseLogInfo.GroupTalkReaction,
                is DirectPurchaseLogInfo.GroupTalkRandomBox,
                is DirectPurchaseLogInfo.GroupTalkTicket,
                is DirectPurchaseLogInfo.Like,
                is DirectPurchaseLogInfo.ReadMark -> ""

                is DirectPurchaseLogInfo.Stamp -> when (logInfo.parentInfo) {
                    is StampFragmentParentInfo.Chat -> EventAttributeScreen.MESSAGE_CHAT.tag
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Non-stamp purchases keep the base attributes unchanged, so their event carries
                // only name, time, user and an empty screen.
                val attributes = when (logInfo) {
                    is DirectPurchaseLogInfo.Boost,
                    DirectPurchaseLogInfo.GroupTalkExtend,
                    is DirectPurchaseLogInfo.GroupTalkReaction,
                    is DirectPurchaseLogInfo.GroupTalkRandomBox,
                    is DirectPurchaseLogInfo.GroupTalkTicket,
                    is DirectPurchaseLogInfo.Like,
                    is DirectPurchaseLogInfo.ReadMark -> {
                        event.attributes
                    }

                    is DirectPurchaseLogInfo.Stamp -> {
                        // Binding parentInfo to p lets the Chat branch smart-cast and read
                        // partnerId. The else branch mirrors the check in screenTag.
                        when (val p = logInfo.parentInfo) {
                            is StampFragmentParentInfo.Chat -> {
                                // A chat stamp purchase is logged as a dialog button with the
                                // label "exchange_sticker", the chat partner and a sticker built
                                // from the purchased package.
                                event.attributes.copy(
                                    uiElementId = UiElementKind.DialogButton.key,
                                    label = "exchange_sticker",
                                    partner = EventAttributePartner(id = p.partnerId),
                                    sticker = EventAttributeSticker.create(logInfo.packageInfo)
                                )
                            }

                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }

                event.attributes = attributes
                return event
            }
        }

        class GroupTalkReaction(
            override val timestamp: Long,
            private val talkId: Long,
            private val reactionId: String
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.GROUP_TALK_ONGOING.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // Both the talk and the chosen reaction go in advertise as text pairs, for example
                // talk 7 with reaction "r1" gives ("talk_id","7") and ("effect_id","r1").
                event.attributes = event.attributes.copy(
                    uiElementId = UiElementKind.ReactionList.key,
                    advertise = listOf(
                        EventKeyValue("talk_id", talkId.toString()),
                        EventKeyValue("effect_id", reactionId)
                    )
                )

                return event
            }
        }


        class GroupTalkHalfModal(
            override val timestamp: Long,
            private val position: Int,
            private val partnerId: String,
            private val talkId: Long
        ) : BaseTapEventParameter() {
            override val screenTag: String = EventAttributeScreen.GROUP_TALK_HALF_MODAL.tag

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The partner also records the attendee icon's position. For example, position 3
                // for partner "u1" becomes EventAttributePartner("u1", 3).
                event.attributes = event.attributes.copy(
                    uiElementId = UiElementKind.GroupTalkAttendeeIcon.key,
                    partner = EventAttributePartner(partnerId, position),
                    advertise = listOf(EventKeyValue("talk_id", talkId.toString())),
                )
                return event
            }
        }

        class GroupTalkMediaControlButton(
            override val timestamp: Long,
            private val screenType: ScreenType,
            private val mediaType: MediaType,
            private val talkId: Long,
            private val turnedOn: Boolean
        ) : BaseTapEventParameter() {
            /**
             * The screen comes from the caller's ScreenType, so the same button is reported under
             * either the waiting or the ongoing screen.
             */
            override val screenTag: String = screenType.value

            override fun toEvent(me: Me): Event2 {
                val event = super.toEvent(me)
                // The second pair's key names the media and its value is "true" or "false". For
                // example, turning the mic off yields ("mic_setting","false").
                event.attributes = event.attributes.copy(
                    uiElementId = UiElementKind.GroupTalkMediaControlButton.key,
                    advertise = listOf(
                        EventKeyValue("talk_id", talkId.toString()),
                        EventKeyValue(mediaType.value, turnedOn.toString())
                    ),
                )

                return event
            }

            /**
             * Each value is the key used for the on/off pair in advertise.
             */
            enum class MediaType(val value: String) {
                Video("video_setting"),
                Mic("mic_setting")
            }

            /**
             * Maps each screen to its EventAttributeScreen tag, which becomes screenTag.
             */
            enum class ScreenType(val value: String) {
                Waiting(EventAttributeScreen.GROUP_TALK_WAITING.tag),
                Ongoing(EventAttributeScreen.GROUP_TALK_ONGOING.tag),
            }
        }
    }

}
