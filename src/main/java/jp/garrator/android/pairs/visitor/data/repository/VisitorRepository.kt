/*
 * Loads pages of visitors from the remote source and turns them into records using the user's own
 * profile. Normal partners are saved to the partner data source, and the running count and the
 * accumulated list are kept in state flows. Observers read that list and follow the partner data
 * source's live contents for its normal records, switching to a new subscription whenever the list
 * changes. Both flows start null, so nothing is emitted until a fetch has succeeded.
 */
package jp.garrator.android.pairs.visitor.data.repository

import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.PartnerContent
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import jp.garrator.android.pairs.core.main.legacy.android.value.ActionSource
import jp.garrator.android.pairs.visitor.data.client.VisitorRemoteDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import unnamed.PartnerDataSource
import unnamed.PartnerRecord
import unnamed.PartnerRepository2
import unnamed.ProfileRepository

class VisitorRepository(
    private val remoteDataSource: VisitorRemoteDataSource,
    private val partnerRepository: PartnerDataSource,
    private val masterRepository: ProfileRepository,
) : PartnerRepository2 {
    /**
     * Stays null until the first successful fetch, so collectors of countStream wait until then
     * instead of seeing a placeholder.
     */
    private val count: MutableStateFlow<Int?> = MutableStateFlow(null)
    private val visitors: MutableStateFlow<List<PartnerRecord>?> = MutableStateFlow(null)

    override suspend fun fetchPartners(offset: Int): Result<List<PartnerRecord>> {
        return runCatching {
            // A failure here or in fetchProfile is caught by runCatching and returned as a
            // failure; because count is written first, a failed profile load still updates the
            // count but leaves the list unchanged.
            val response = remoteDataSource.fetch(offset).getOrThrow()
            count.value = response.count
            val matching = masterRepository.fetchProfile().getOrThrow()
            val visitors = response.toRecords(matching)

            partnerRepository.savePartners(
                visitors.mapNotNull { (it as? PartnerRecord.Normal)?.partner }
            )

            // The first page replaces the list; later pages are appended without duplicate partners.
            this.visitors.update { current ->
                when (offset) {
                    // For example, a held list A,B plus a page at offset 20 of B,C becomes A,B,C;
                    // distinctBy keeps the earlier B already held.
                    0 -> visitors
                    else -> (current.orEmpty() + visitors).distinctBy { it.partnerId }
                }
            }

            visitors
        }
    }

    override suspend fun submitAction(id: CoreUserType.ID, source: ActionSource?): Result<Unit> {
        return remoteDataSource.visit(id, source)
    }

    override val countStream: Flow<Int> = count.filterNotNull()

    /**
     * flatMapLatest cancels the previous contents subscription each time the list changes, so only
     * the newest ids are observed.
     */
    override fun partnersStream(): Flow<List<PartnerContent>> {
        return visitors
            .filterNotNull()
            .flatMapLatest { visitors ->
                val ids =
                    visitors
                        .filterIsInstance<PartnerRecord.Normal>()
                        .map { CoreUserType.ID(it.partner.id) }

                partnerRepository.observePartnerContents(ids)
            }
    }

    override val partnerListStream: Flow<List<PartnerRecord>> =
        visitors.filterNotNull().flatMapLatest { visitorList ->
            val ids =
                visitorList.filterIsInstance<PartnerRecord.Normal>().map {
                    CoreUserType.ID(it.partner.id)
                }

            partnerRepository.observePartnerContents(ids).map { contents ->
                visitorList.map { visitor ->
                    when (visitor) {
                        is PartnerRecord.Normal -> {
                            // A normal record with no matching content keeps the partner it was
                            // fetched with, while list order and non-normal records stay
                            // unchanged.
                            visitor.copy(
                                partner = contents
                                    .firstOrNull { it.partner.id == visitor.partner.id }
                                    ?.detailPartner ?: visitor.partner,
                            )
                        }
                        is PartnerRecord.Restricted, is PartnerRecord.Secret -> visitor
                    }
                }
            }
        }
}
