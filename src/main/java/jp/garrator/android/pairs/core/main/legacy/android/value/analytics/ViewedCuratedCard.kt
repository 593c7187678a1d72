/*
 * A curated card seen on screen. Its tracker is named after the card's image key
 * (curated_card_image_N), which Event.bigQueryEventName turns into "curated_card_view_N".
 */
package jp.garrator.android.pairs.core.main.legacy.android.value.analytics

import unnamed.FirebaseEvent

data class ViewedCuratedCard(private val cardImageKey: String) : Event() {
    override val tracker: FirebaseEvent = FirebaseEvent(cardImageKey)
}

// The Firebase event's name, as Event reads it for curated cards
val FirebaseEvent.firebaseEventName: String
    get() = name
