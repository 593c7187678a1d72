/*
 * Sealed state that is either CampaignFound, which wraps a Campaign, or CampaignNone.
 * CampaignFound is a plain class, so two instances are equal only when they are the same object.
 */
package unnamed

import jp.garrator.android.pairs.core.main.legacy.android.entity.Campaign

sealed class CampaignState {
    sealed class CampaignResult : CampaignState() {

        class CampaignFound(val campaign: Campaign) : CampaignResult()
    }

    object CampaignNone : CampaignState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CampaignNone) return false
            return true
        }

        /**
         * A fixed hash fits the equals above, because every CampaignNone reference is equal.
         */
        override fun hashCode(): Int = 674544808

        override fun toString(): String = "Nothing"
    }
}
