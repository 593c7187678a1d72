/*
 * Models the preview shown for a chat with a partner as a sealed hierarchy whose states carry a
 * string id label, message text or both, plus two line counts. The base class defaults lineLimit
 * to 8 and currentLines to 0. Partner-sent photo, sticker and text states override lineLimit to 0,
 * while match and restricted states set currentLines to 8. create picks exactly one state from the
 * partner's accountStatus, the first entry of its latest messages and the partner's like and match flags.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.CategorizedRoomListProvider.MatchContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Me

sealed class ChatMessageState {
    open val lineLimit: Int = 8
    open val currentLines: Int = 0

    class PhotoFromPartnerState(me: Me) : ChatMessageState() {
        /**
         * When me.canReadMessage is false, the generic received-message label replaces the
         * photo-specific one, so the preview does not reveal the content type.
         */
        val label: Int = if (me.canReadMessage) {
            StringIds.photoReceivedLabel
        } else {
            StringIds.messageReceivedLabel
        }

        override val lineLimit: Int = 0
    }

    class PhotoFromMeState : ChatMessageState() {
        val label: Int = StringIds.photoSentLabel
    }

    class StickerFromPartnerState(me: Me) : ChatMessageState() {
        val label: Int = if (me.canReadMessage) {
            StringIds.stickerReceivedLabel
        } else {
            StringIds.messageReceivedLabel
        }

        override val lineLimit: Int = 0
    }

    class StickerFromMeState : ChatMessageState() {
        val label: Int = StringIds.stickerSentLabel
    }

    class TextFromPartnerState(receivedMessage: String, me: Me) : ChatMessageState() {
        val label: Int = StringIds.messageReceivedLabel
        /**
         * text is null unless me.canReadMessage, so callers must handle the hidden case even
         * though label is always set.
         */
        val text: String? = if (me.canReadMessage) {
            receivedMessage
        } else {
            null
        }

        override val lineLimit: Int = 0
    }

    class TextFromMeState(postMessage: String) : ChatMessageState() {
        val text: String = postMessage
    }

    class LikeFromMeState(content: MatchContent) : ChatMessageState() {
        /**
         * Evaluated once at construction, taking the same partner state string that create has
         * already checked is non-empty.
         */
        val messageOfLikeFromMe = content.partner.state.messageOfLikeFromMe
    }

    class LikeFromPartnerState : ChatMessageState() {
        val label: Int = StringIds.likeMessageReceivedLabel
    }

    class PlainState : ChatMessageState() {
        val label: Int = StringIds.plainMatchLabel
        /**
         * This matches the base lineLimit of 8, while lineLimit itself stays at its default.
         */
        override val currentLines: Int = 8
    }

    class ShotDateMatchState : ChatMessageState() {
        val label: Int = StringIds.shotDateMatchedLabel
        override val currentLines: Int = 8
    }

    class DefaultState : ChatMessageState() {
        val label: Int = StringIds.defaultMatchLabel
        override val currentLines: Int = 8
    }

    sealed class RestrictedState : ChatMessageState() {
        class RestrictedWithText : RestrictedState() {
            /**
             * Always the empty string, unlike RestrictedDefault, which carries a label instead.
             */
            val text: String = ""
            override val currentLines: Int = 8
        }

        class RestrictedDefault : RestrictedState() {
            val label: Int = StringIds.bannedPartnerLabel
            override val currentLines: Int = 8
        }
    }

    companion object {
        /**
         * Picks the state from the first message, or from the partner's match state when there is no usable message.
         */
        fun create(
            me: Me,
            content: MatchContent
        ): ChatMessageState {
            // When accountStatus is false, messages and like flags are ignored and only a
            // restricted state can come back.
            if (content.partner.accountStatus) {
                if (content.latestMessage.isNotEmpty()) {
                    // Only the first element of latestMessage is inspected, so the order of that list
                    // decides which message drives the preview.
                    val lastMessageContent = content.latestMessage.first()

                    return when {
                        lastMessageContent.isPhoto -> {
                            if (lastMessageContent.fromMe) {
                                PhotoFromMeState()
                            } else {
                                PhotoFromPartnerState(me)
                            }
                        }

                        lastMessageContent.isSticker -> {
                            if (lastMessageContent.fromMe) {
                                StickerFromMeState()
                            } else {
                                StickerFromPartnerState(me)
                            }
                        }

                        lastMessageContent.isText -> {
                            if (lastMessageContent.fromMe) {
                                TextFromMeState(lastMessageContent.message)
                            } else {
                                TextFromPartnerState(lastMessageContent.message, me)
                            }
                        }

                        else -> {
                            // A message that is not a photo, sticker or text falls through to the
                            // same priority chain used when there are no messages: like from me,
                            // like from partner, shot-date match, default message, then plain.
                            if (content.partner.state.messageOfLikeFromMe.isNotEmpty()) {
                                LikeFromMeState(content)
                            } else {
                                if (content.partner.state.messageOfLikeFromPartner.isNotEmpty()) {
                                    LikeFromPartnerState()
                                } else {
                                    if (content.partner.state.matchShotDate) {
                                        ShotDateMatchState()
                                    } else {
                                        if (content.useDefaultMessage) {
                                            DefaultState()
                                        } else {
                                            PlainState()
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when latestMessage is empty. For example, if messageOfLikeFromMe is
                // empty and messageOfLikeFromPartner is "hi", the result is LikeFromPartnerState,
                // whatever matchShotDate holds.
                return if (content.partner.state.messageOfLikeFromMe.isNotEmpty()) {
                    LikeFromMeState(content)
                } else {
                    if (content.partner.state.messageOfLikeFromPartner.isNotEmpty()) {
                        LikeFromPartnerState()
                    } else {
                        if (content.partner.state.matchShotDate) {
                            ShotDateMatchState()
                        } else {
                            if (content.useDefaultMessage) {
                                DefaultState()
                            } else {
                                PlainState()
                            }
                        }
                    }
                }
            } else {
                // A banned partner gets RestrictedDefault with bannedPartnerLabel, and any other
                // inactive account gets RestrictedWithText with its empty text.
                return if (content.partner.state.isBanned()) {
                    RestrictedState.RestrictedDefault()
                } else {
                    RestrictedState.RestrictedWithText()
                }
            }
        }
    }
}
