/*
 * Defines analytics events as a sealed hierarchy, each subtype holding the data to report for one
 * user action. Most Conversion subtypes build a MixpanelEvent once, at construction, from their
 * constructor values, and return that same instance from getEventData. Subtypes that do not
 * override getEventData report null. bigQueryEventName is derived from firebaseEventName, and only
 * ViewedCuratedCard resolves that name, through the curated card name map. The map is built lazily
 * for each instance, and it is the only state the class keeps beyond constructor values.
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.analytics

import java.security.MessageDigest
import jp.garrator.android.pairs.core.main.legacy.android.entity.payment.PurchaseTargetType
import unnamed.FirebaseEvent
import unnamed.MixpanelEvent
import unnamed.pairOf

sealed class Event {

    /**
     * Built on first access for each instance, with 20 entries for the numbers 0 through 19. For
     * example, key curated_card_image_7 maps to Curated card view 7, and keys outside that range
     * have no entry.
     */
    private val curatedEventNameMap: MutableMap<String, String> by lazy {
        mutableMapOf<String, String>().also { map ->
            for (number in 0..19) {
                map["curated_card_image_$number"] = "Curated card view $number"
            }
        }
    }

    private lateinit var tracker: FirebaseEvent

    /**
     * Defaults to null, so subtypes without an override, such as CompletedOnboarding, give no
     * Mixpanel payload and callers must handle null.
     */
    open fun getEventData(): MixpanelEvent? {
        return null
    }

    /**
     * Only ViewedCuratedCard resolves a name, by looking up tracker's firebaseEventName in
     * curatedEventNameMap. A key missing from the map, and every other subtype, gives null.
     */
    private val firebaseEventName: String?
        get() {
            return when (this) {
                is ViewedCuratedCard -> {
                    curatedEventNameMap[tracker.firebaseEventName] ?: null
                }

                else -> {
                    null
                }
            }
        }

    val bigQueryEventName: String?
        get() {
            // Null here means no Firebase name resolved, so no BigQuery name exists either.
            val firebaseEventName = firebaseEventName ?: return null

            // Names that did not come from the curated map pass through unchanged.
            if (!firebaseEventName.startsWith("Curated card view")) {
                return firebaseEventName
            }

            // Curated names become snake case, so Curated card view 12 becomes
            // curated_card_view_12.
            return firebaseEventName.replace(" ", "_").lowercase()
        }

    sealed class Conversion : Event() {

        data object CompletedOnboarding : Conversion()

        /**
         * As a data class, equality and hashCode use only the two ids, because event is a body
         * property. Event is derived from those ids, so equal instances still carry equal
         * payloads.
         */
        data class SentMessageInMatchingScreen(
            private val meId: String,
            private val partnerId: String,
        ) : Conversion() {

            /**
             * Opt-in is needed because ByteArray.toHexString is marked experimental in the
             * standard library.
             */
            @OptIn(ExperimentalStdlibApi::class)
            private val event =
                run {
                    // RoomID is the SHA-256 of meId directly followed by partnerId, written as 64
                    // lowercase hex characters. Swapping the two ids therefore gives a different
                    // hash. Each instance gets a fresh MessageDigest, so no digest state is
                    // shared.
                    val hashedRoomID =
                        with(MessageDigest.getInstance("SHA-256")) {
                            digest("${meId}${partnerId}".toByteArray()).toHexString()
                        }

                    MixpanelEvent(
                        "matchingOverlay.send.message",
                        mapOf<String, Any>(
                            pairOf("RoomID", hashedRoomID),
                        ),
                    )
                }

            override fun getEventData(): MixpanelEvent {
                return event
            }
        }

        data class SentMessageInChatScreen(
            private val meId: String,
            private val partnerId: String,
            private val isFirstMyMessage: Boolean,
            private val isFirstReplyMessage: Boolean,
        ) : Conversion() {

            @OptIn(ExperimentalStdlibApi::class)
            private val event =
                run {
                    // Hashed the same way as in the matching screen event, so one pair of ids
                    // gives the same RoomID in both events.
                    val hashedRoomID =
                        with(MessageDigest.getInstance("SHA-256")) {
                            digest("${meId}${partnerId}".toByteArray()).toHexString()
                        }

                    // The two flags are sent as Boolean values under is_first_message and
                    // is_reply_message, next to the hashed room id.
                    MixpanelEvent(
                        "messages.send.message",
                        mapOf<String, Any>(
                            pairOf("RoomID", hashedRoomID),
                            pairOf("is_first_message", isFirstMyMessage),
                            pairOf("is_reply_message", isFirstReplyMessage),
                        ),
                    )
                }

            override fun getEventData(): MixpanelEvent {
                return event
            }
        }

        /**
         * Has no override, so getEventData returns null.
         */
        data object SentLikeViaPickup : Conversion()

        data object Launched : Conversion() {

            /**
             * Built once when the object is initialized, so every call returns the same instance.
             */
            private val event = MixpanelEvent("app.launch.process")

            override fun getEventData(): MixpanelEvent {
                return event
            }
        }

        data object CompletedProfileOnboarding : Conversion() {

            private val event = MixpanelEvent("onboarding.complete.profileItems")

            override fun getEventData(): MixpanelEvent {
                return event
            }
        }

        /**
         * The five landing-page purchase events that follow differ only in event name. Each one
         * reads productName from target once, at construction.
         */
        data class Ladies(val target: PurchaseTargetType) : Conversion() {

            private val event =
                MixpanelEvent(
                    "landingPageLadies.subscribe.membership",
                    mapOf(
                        pairOf("productName", target.productName),
                    ),
                )

            override fun getEventData(): MixpanelEvent {
                return event
            }
        }

        data class Paid(val target: PurchaseTargetType) : Conversion() {

            private val event =
                MixpanelEvent(
                    "landingPagePaid.subscribe.membership",
                    mapOf(
                        pairOf("productName", target.productName),
                    ),
                )

            override fun getEventData(): MixpanelEvent {
                return event
            }
        }

        data class Premium(val target: PurchaseTargetType) : Conversion() {

            private val event =
                MixpanelEvent(
                    "landingPagePremium.subscribe.membership",
                    mapOf(
                        pairOf("productName", target.productName),
                    ),
                )

            override fun getEventData(): MixpanelEvent {
                return event
            }
        }

        data class PrivateMode(val target: PurchaseTargetType) : Conversion() {

            private val event =
                MixpanelEvent(
                    "landingPagePrivateMode.subscribe.membership",
                    mapOf(
                        pairOf("productName", target.productName),
                    ),
                )

            override fun getEventData(): MixpanelEvent {
                return event
            }
        }

        data class Point(val target: PurchaseTargetType) : Conversion() {

            private val event =
                MixpanelEvent(
                    "landingPagePoint.purchase.point",
                    mapOf(
                        pairOf("productName", target.productName),
                    ),
                )

            override fun getEventData(): MixpanelEvent {
                return event
            }
        }

        /**
         * Groups the like filter events so callers can match on LikeFilter as a whole.
         */
        sealed class LikeFilter : Conversion() {

            data class Purchase(private val target: PurchaseTargetType) : LikeFilter() {

                private val event =
                    MixpanelEvent(
                        "landingPageLikeFilter.purchase.membership",
                        mapOf(
                            pairOf("productName", target.productName),
                        ),
                    )

                override fun getEventData(): MixpanelEvent {
                    return event
                }
            }

            data class ChangedLikeFilterSetting(
                private val isApplied: Boolean,
                private val ageHigher: String?,
                private val ageLower: String?,
            ) : LikeFilter() {

                /**
                 * Null ages are sent as empty strings, so both keys are always present. Note that
                 * minAge takes ageLower and maxAge takes ageHigher.
                 */
                private val event =
                    MixpanelEvent(
                        "incoming.likeFilter.edit",
                        mapOf(
                            pairOf("is_toggle_on", isApplied),
                            pairOf("minAge", ageLower ?: ""),
                            pairOf("maxAge", ageHigher ?: ""),
                        ),
                    )

                override fun getEventData(): MixpanelEvent {
                    return event
                }
            }
        }

        /**
         * Has no override, so getEventData returns null.
         */
        data object OpenedBoostCompletionLocalPush : Conversion()

        data object UseBoost : Conversion() {

            private val event = MixpanelEvent("boostVisitorList.use.boostTicket")

            override fun getEventData(): MixpanelEvent {
                return event
            }
        }

        /**
         * Sends the Int price under productPrice, where the other purchase events send a
         * productName string.
         */
        data class BeginnerPackage(private val price: Int) : Conversion() {
            private val event =
                MixpanelEvent("beginnerPackage.purchase.package",
                    mapOf(pairOf("productPrice", price)),
                    )
            override fun getEventData(): MixpanelEvent {
                return event
            }
        }

        /**
         * Shares the landingPagePaid prefix with Paid but uses the commit action in place of
         * subscribe.
         */
        data class CommitMembership(private val target: PurchaseTargetType) : Conversion() {

            private val event =
                MixpanelEvent(
                    "landingPagePaid.commit.membership",
                    mapOf(
                        pairOf("productName", target.productName)
                    )
                )

            override fun getEventData(): MixpanelEvent {
                return event
            }
        }
    }
}
