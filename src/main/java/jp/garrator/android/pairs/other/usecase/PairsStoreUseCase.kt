/*
 * Serves store data for PairsStoreGateway by delegating to PairsStoreRepository.
 * fetchReadMarkCatalogs reloads the current user and fetches the read-mark item through
 * fetchStoreItem. It then puts a gender-based catalog ahead of that item's own catalogs. Exchange
 * and stock calls pass straight through.
 */
package jp.garrator.android.pairs.other.usecase

import jp.garrator.android.pairs.core.main.legacy.android.entity.PairsStoreCatalog
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.Gender
import jp.garrator.android.pairs.core.main.legacy.java.value.PageViewLogSourceKey
import jp.garrator.android.pairs.core.main.ui.PairsStoreItemType
import jp.garrator.android.pairs.other.domain.PairsStoreRepository
import unnamed.Environment
import unnamed.ExchangeResult
import unnamed.MeRepository
import unnamed.PairsStoreGateway
import unnamed.PairsStoreItem

internal class PairsStoreUseCase(
    private val environment: Environment,
    private val meRepository: MeRepository,
    private val pairsStoreRepository: PairsStoreRepository,
) : PairsStoreGateway {
    /**
     * runCatching turns a failed reload or a failed item fetch, rethrown by getOrThrow, into a
     * failed Result.
     */
    override suspend fun fetchReadMarkCatalogs(): Result<List<PairsStoreCatalog>> = runCatching {
        val me = meRepository.reloadMe().getOrThrow()
        val storeItem = fetchStoreItem(PairsStoreItemType.READ_MARK.itemType).getOrThrow()

        val catalogs = mutableListOf<PairsStoreCatalog>()
        // With item catalogs [a, b], a male user gets [premium, a, b]; a female user gets [ladys,
        // a, b] when the region toggle is on, else [a, b].
        when (me.gender) {
            Gender.Male -> catalogs.add(PairsStoreCatalog("premium"))
            Gender.Female -> {
                if (environment.region.toggle.ladysStoreFeature.isEnabled) {
                    catalogs.add(PairsStoreCatalog("ladys"))
                }
            }
        }

        catalogs.addAll(storeItem.storeCatalogs)
        catalogs.toList()
    }

    override suspend fun exchangePoints(
        storeCatalogId: String,
        source: PageViewLogSourceKey,
        paidPoints: Int
    ): Result<ExchangeResult> = pairsStoreRepository.postStoreExchange(storeCatalogId, source, paidPoints)

    override suspend fun fetchStoreItemStocks(): Result<ExchangeResult> = pairsStoreRepository.fetchStoreItemStocks()

    /**
     * Only the first item is kept; Result.mapCatching catches, so an empty list yields a failed
     * Result.
     */
    override suspend fun fetchStoreItem(itemType: String): Result<PairsStoreItem> = pairsStoreRepository.fetchStoreItems(itemType).mapCatching { storeItems ->
        storeItems.first()
    }
}
