/*
 * Keeps partner content in memory, keyed by user ID, inside one state flow that both direct reads
 * and observers use. Every write merges the incoming model into any stored entry through
 * mergePartnerModel, so repeated writes for the same ID combine rather than replace. Most writes
 * go through update, so each change swaps in a new map and observers see it as a new emission.
 */
package jp.garrator.android.pairs.user

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerModel
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

internal class PartnerMemoryDataSource {

    /**
     * Starts empty, so reads return null and observers emit nothing until a write stores an ID.
     */
    private val partnersState = MutableStateFlow<Map<CoreUserType.ID, PartnerContent>>(emptyMap())

    /**
     * Merges [model] into the [existing] content, or wraps it in new content when none is stored.
     */
    private fun mergePartnerModel(existing: PartnerContent?, model: PartnerModel): PartnerContent =
        if (existing != null) {
            existing.copy(partner = existing.partner.merge(model))
        } else {
            PartnerContent(partner = model)
        }

    /**
     * The similar list replaces any stored one, while the main model is still merged.
     */
    private fun mergeSimilarPartners(
        existing: PartnerContent?,
        model: PartnerModel,
        similar: List<PartnerModel>
    ) = mergePartnerModel(existing, model).copy(similarPartners = similar)

    fun getPartner(id: CoreUserType.ID): PartnerContent? {
        return partnersState.value[id]
    }

    fun observePartner(id: CoreUserType.ID): Flow<PartnerContent> {
        // Emissions where the ID is absent are skipped, so nothing is emitted until the partner is
        // stored.
        return partnersState.mapNotNull { it[id] }
    }

    fun observePartners(ids: List<CoreUserType.ID>): Flow<List<PartnerContent>> {
        // Results follow the order of ids, and IDs with no stored content are dropped, so the list
        // can be shorter than ids.
        return partnersState.map { map -> ids.mapNotNull { map[it] } }
    }

    /**
     * Any exception, including one thrown while merging, comes back as a failed Result.
     */
    fun updatePartner(partnerModel: PartnerModel): Result<PartnerContent> = runCatching {
        val partnerID = CoreUserType.ID(partnerModel.id)
        // The entry for partnerID is always present in the map this returns, so the search below
        // always finds it.
        partnersState.updateAndGet { current ->
            current + (partnerID to mergePartnerModel(current[partnerID], partnerModel))
        }.firstNotNullOf { entry -> if (entry.key == partnerID) entry.value else null }
    }

    suspend fun updateFavorite(model: PartnerModel, isFavorite: Boolean): PartnerContent {
        val partnerID = CoreUserType.ID(model.id)
        return partnersState.updateAndGet { current ->
            val existing = current[partnerID]
            // When content is stored, only its favorite flag changes and the rest of model is ignored.
            val updated = if (existing != null) {
                existing.copy(partner = existing.partner.copy(state = existing.partner.state.copy(isFavorite = isFavorite)))
            } else {
                PartnerContent(
                    partner = model.copy(state = model.state.copy(isFavorite = isFavorite))
                )
            }
            current + (partnerID to updated)
        }.getValue(partnerID)
    }

    fun putPartner(partnerModel: PartnerModel) = partnersState.update { current ->
        val partnerID = CoreUserType.ID(partnerModel.id)
        current + (partnerID to mergePartnerModel(current[partnerID], partnerModel))
    }

    fun putPartners(partnerModels: List<PartnerModel>) = partnersState.update { current ->
        current + partnerModels.associate { partnerModel ->
            val id = CoreUserType.ID(partnerModel.id)
            id to mergePartnerModel(current[id], partnerModel)
        }
    }

    fun setImageIndex(partnerModel: PartnerModel, index: Int) = partnersState.update { current ->
        val partnerID = CoreUserType.ID(partnerModel.id)
        val existing = mergePartnerModel(current[partnerID], partnerModel)
        // With three images maxIndex is 2. With null or empty images the map is returned
        // unchanged, so even the merged model is not stored.
        val maxIndex = existing.partner.images?.size?.minus(1)?.takeIf { it >= 0 } ?: return@update current
        // With three images, an index of 5 becomes 2 and an index of -1 becomes 0.
        val clampedIndex = index.coerceIn(0, maxIndex)
        current + (partnerID to existing.copy(selectedPhotoIndex = clampedIndex))
    }

    fun putPartnerWithSimilar(
        partnerModel: PartnerModel,
        similarPartnerModels: List<PartnerModel>
    ) {
        // The similar partners are stored first, in a separate update, so an observer can see them
        // before the main partner gets its list.
        putPartners(similarPartnerModels)
        partnersState.update { current ->
            val partnerID = CoreUserType.ID(partnerModel.id)
            current + (partnerID to mergeSimilarPartners(
                current[partnerID],
                partnerModel,
                similarPartnerModels
            ))
        }
    }
}
