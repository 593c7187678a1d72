/*
 * Holds one UTM campaign value that is meant to be read once. getState returns the stored value
 * and atomically swaps in an empty one, so a second read sees no campaign.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update

class UtmCampaignStore : StateHolder3 {
    private val state = MutableStateFlow<TextHolder>(TextHolder.EmptyText())

    // Returns the stored campaign and resets the store to an empty value of the same kind.
    override fun getState(): TextHolder = state.getAndUpdate {
        when (it) {
            is TextHolder.EmptyText -> {
                TextHolder.EmptyText()
            }
            is TextHolder.NonNullText -> {
                TextHolder.NonNullText("")
            }
        }
    }

    fun setUtmCampaign(utmCampaign: TextHolder) {
        // Overwrites whatever is stored, even a value that has not been read yet.
        state.update { utmCampaign }
    }
}
