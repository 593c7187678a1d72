/*
 * Converts a flow of community categories into immutable lists of CampaignParticipant for the UI.
 * Only the image URL, name and id of each category are carried over.
 */
package jp.garrator.android.pairs.community.extension

import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CommunityCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import unnamed.CampaignParticipant
import unnamed.ImmutableList2
import unnamed.toImmutableList

// Maps each emitted category list to UI states on Dispatchers.Default.
fun Flow<List<CommunityCategory>>.toUiStates(): Flow<ImmutableList2<CampaignParticipant>> =
    flow {
        // Only the mapping runs inside withContext, so emit happens back in the collector's
        // context. Each list is fully mapped before it is emitted, and an empty list yields an
        // empty result.
        collect { items ->
            emit(
                withContext(Dispatchers.Default) {
                    items
                        .map {
                            CampaignParticipant(
                                imageUrl = it.imageUrl,
                                name = it.name,
                                id = it.id
                            )
                        }
                        .toImmutableList()
                }
            )
        }
    }
