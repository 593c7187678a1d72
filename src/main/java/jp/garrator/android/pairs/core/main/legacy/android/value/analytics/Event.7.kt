/*
 * Models analytics events as a closed class tree, where each case can carry a MixpanelEvent built
 * from its constructor arguments. Conversion groups the events, and Approach and PartnerProfile
 * nest under it, so a `when` on any level must cover every subclass below it. Each override is a
 * property with an initializer, not a getter. Its MixpanelEvent is therefore built once, when the
 * event instance is created, and is read back unchanged after that.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.analytics

import unnamed.MixpanelEvent

/**
 * Because the class is sealed, subclasses can only be declared in this package and module. Callers
 * that branch on an Event can therefore be exhaustive without an else branch.
 */
sealed class Event {
    // Events without analytics data keep the default of null
    open val eventData: MixpanelEvent?
        get() = null

    // Conversion
    // コンバージョン
    sealed class Conversion : Event() {

        // アプリ起動
        data object Launched : Conversion() {
            /**
             * As a data object, Launched has one shared instance, so this single MixpanelEvent is
             * reused for every launch.
             */
            override val eventData =
                MixpanelEvent(name = "app.launch.process")
        }

        // beginner package
        data class BeginnerPackage(private val price: Int) : Conversion() {
            /**
             * The price is passed through unchanged as an Int: BeginnerPackage(980) yields
             * properties {"productPrice": 980}. Being a private constructor val, it still takes
             * part in the data class equals, so two purchases at the same price compare equal.
             */
            override val eventData = MixpanelEvent(
                name = "beginnerPackage.purchase.package",
                properties = mapOf("productPrice" to price)
            )
        }

        // プロフィール項目のオンボーディングを完了
        data object CompletedProfileOnboarding : Conversion() {
            override val eventData =
                MixpanelEvent(name = "onboarding.complete.profileItems")
        }

        // オンボーディング完了
        data object CompletedOnboarding : Conversion()

        /**
         * CompletedOnboarding, this object and SentLikeViaPickup have no override, so they report
         * nothing. Approach.SentLikeFromPickup is the case that emits "pickup.send.like".
         */
        data object OpenedBoostCompletionLocalPush : Conversion()

        // ピックアップから異性にイイね
        data object SentLikeViaPickup : Conversion()

        // アプローチ
        sealed class Approach : Conversion() {
            // prompt から異性にイイね
            data class SentLikeFromPrompt(private val themeId: Long) : Approach() {
                /**
                 * The Long themeId is reported under the key "questionID": SentLikeFromPrompt(12)
                 * yields {"questionID": 12}.
                 */
                override val eventData = MixpanelEvent(
                    name = "prompt.send.like",
                    properties = mapOf("questionID" to themeId)
                )
            }

            // 訪問者リストから異性にイイね
            data class SentLikeFromVisitor(private val hasMessage: Boolean) : Approach() {
                /**
                 * The visitor-list, favorite, pickup, boost-visitor and group-talk likes share
                 * this shape: a single "hasMessage" Boolean, with only the event name telling them
                 * apart.
                 */
                override val eventData = MixpanelEvent(
                    name = "premiumTriggerVisitorList.send.like",
                    properties = mapOf("hasMessage" to hasMessage)
                )
            }

            // お気に入りリストから異性にイイね
            data class SentLikeFromFavorite(private val hasMessage: Boolean) : Approach() {
                override val eventData = MixpanelEvent(
                    name = "favoriteList.send.like",
                    properties = mapOf("hasMessage" to hasMessage)
                )
            }

            // コミュニティ写真から異性にイイね
            data object SentLikeFromCommunityHopping : Approach() {
                /**
                 * Only a name is passed here, so properties takes whatever default MixpanelEvent
                 * declares.
                 */
                override val eventData = MixpanelEvent(
                    name = "communityPhoto.send.like",
                )
            }

            // Pickupから異性にイイね
            data class SentLikeFromPickup(private val hasMessage: Boolean) : Approach() {
                override val eventData = MixpanelEvent(
                    name = "pickup.send.like",
                    properties = mapOf("hasMessage" to hasMessage)
                )
            }

            // ブーストの訪問ユーザーリストから異性にイイね
            data class SentLikeFromBoostVisitor(private val hasMessage: Boolean) : Approach() {
                override val eventData = MixpanelEvent(
                    name = "boostVisitorList.send.like",
                    properties = mapOf("hasMessage" to hasMessage)
                )
            }

            // グループトークから異性にイイね
            data class SentLikeFromGroupTalk(private val hasMessage: Boolean) : Approach() {
                override val eventData = MixpanelEvent(
                    name = "groupTalk.send.like",
                    properties = mapOf("hasMessage" to hasMessage)
                )
            }

            // Incomingからありがとうを送信
            data object SentLikeFromIncoming : Approach() {
                /**
                 * The class name says Like, but the reported event name is "incoming.send.thanks".
                 * Anyone searching the data must use the emitted string.
                 */
                override val eventData = MixpanelEvent(
                    name = "incoming.send.thanks",
                )
            }

            // スキップ済みのIncomingからありがとうを送信
            data object SentLikeFromSkipped : Approach() {
                override val eventData = MixpanelEvent(
                    name = "incomingSkipped.send.thanks",
                )
            }

            // 検索グループから異性にイイね
            data class SentLikeFromSearchGroup(
                private val blockId: String,
                private val hasMessage: Boolean
            ) : Approach() {
                /**
                 * Both values go into one map: SentLikeFromSearchGroup("b1", true) yields
                 * {"blockID": "b1", "hasMessage": true}.
                 */
                override val eventData = MixpanelEvent(
                    name = "searchGroupBlockCard.send.like",
                    properties = mapOf(
                        "blockID" to blockId,
                        "hasMessage" to hasMessage
                    )
                )
            }

            // 個プロフからのアプローチ
            sealed class PartnerProfile : Approach() {

                // 個プロでlookを送った時
                data class LookSent(private val hasMessage: Boolean) : PartnerProfile() {
                    override val eventData = MixpanelEvent(
                        name = "personalView.send.look",
                        properties = mapOf("hasMessage" to hasMessage)
                    )
                }

                // 個プロでスキップを送った時
                data object SkipSent : PartnerProfile() {
                    override val eventData = MixpanelEvent(
                        name = "personalView.send.skip",
                    )
                }

                // 個プロでありがとうを送った時
                data object ThanksSent : PartnerProfile() {
                    override val eventData = MixpanelEvent(
                        name = "personalView.send.thanks",
                    )
                }

                // 個プロでイイね送った時
                data class LikeSent(
                    private val hasMessage: Boolean,
                    private val component: Component
                ) : PartnerProfile() {
                    /**
                     * The enum's value string is sent, not its constant name, and the key
                     * "Component" is capitalized. LikeSent(false, Component.Bottom) yields
                     * {"hasMessage": false, "Component": "Floating Button"}.
                     */
                    override val eventData = MixpanelEvent(
                        name = "personalView.send.like",
                        properties = mapOf(
                            "hasMessage" to hasMessage,
                            "Component" to component.value
                        )
                    )

                    /**
                     * Keeping the reported text in value means a constant can be renamed without
                     * changing what analytics receives. Changing a value string does change the
                     * reported data.
                     */
                    enum class Component(val value: String) {
                        Bottom("Floating Button"), Community("Community"), PinnedCommunity("Pinned Community")
                    }
                }
            }

            // Incomingからnopeを送った時
            data object SentNopeFromIncoming : Approach() {
                /**
                 * This object and the two that follow report nope actions with a name only,
                 * following the same source-dot-send-dot-action naming as the likes.
                 */
                override val eventData = MixpanelEvent(
                    name = "incoming.send.nope",
                )
            }

            // 検索グループからnopeを送った時
            data object SentNopeFromSearchGroup : Approach() {
                override val eventData = MixpanelEvent(
                    name = "searchGroupBlockCard.send.nope",
                )
            }

            // Pickupからnopeを送った時
            data object SentNopeFromPickup : Approach() {
                override val eventData = MixpanelEvent(
                    name = "pickup.send.nope",
                )
            }
        }
    }
}
