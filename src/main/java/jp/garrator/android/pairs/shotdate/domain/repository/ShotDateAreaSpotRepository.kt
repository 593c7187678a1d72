/*
 * Builds area and spot choices by joining the master data from the profile summary with the saved
 * area/spot selection from the client, and writes a new selection back through the client. Each
 * read wraps any exception in a failed Result. getAreas and getSpots use only the master data.
 */
package jp.garrator.android.pairs.shotdate.domain.repository

import jp.garrator.android.pairs.shotdate.data.api.ShotDateClient
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import unnamed.AreaSpot
import unnamed.ProfileRepository
import unnamed.ShotDateAreaItem
import unnamed.ShotDateSpotItem

class ShotDateAreaSpotRepository(
  private val masterRepository: ProfileRepository,
  private val client: ShotDateClient,
) {
  suspend fun getAreaSpot(): Result<AreaSpot> =
    runCatching {
      coroutineScope {
        // Master data and the saved area/spot selection are fetched concurrently.
        val master = async { masterRepository.fetchSummary() }
        // getOrThrow turns a failed client Result into an exception, so runCatching reports it and
        // coroutineScope cancels the master fetch.
        val areaSpot = async { client.getAreaSpot().getOrThrow() }
        val res = areaSpot.await()
        val areaId = res.dateArea.areaId
        val spotIds = res.dateArea.spotIds
        val masterRes = master.await()

        // first throws if the saved area id is not in the master list, which makes the whole
        // result a failure.
        val area =
          masterRes.dateAreaMaster.first { it.id == areaId }
            .let {
              ShotDateAreaItem(
                areaId = AreaId(it.id),
                name = it.name,
              )
            }

        // Keeps master spots in the saved area whose id was saved, in master order; saved ids [3,
        // 9] with only spot 3 in the master give one item.
        val spot =
          masterRes.dateSpotMaster
            .mapNotNull { spot ->
              if (areaId != spot.dateAreaId || !spotIds.contains(spot.id)) {
                null
              } else {
                ShotDateSpotItem(
                  areaId = area.areaId,
                  spotId = SpotId(spot.id),
                  name = spot.name,
                )
              }
            }

        AreaSpot(
          area = area,
          spots = spot,
        )
      }
    }

  suspend fun getAreas(): Result<List<ShotDateAreaItem>> =
    runCatching {
      val masterRes = masterRepository.fetchSummary()
      masterRes.dateAreaMaster.map {
        ShotDateAreaItem(
          areaId = AreaId(it.id),
          name = it.name,
        )
      }
    }

  suspend fun getSpots(id: AreaId): Result<List<ShotDateSpotItem>> =
    runCatching {
      val masterRes = masterRepository.fetchSummary()
      masterRes.dateSpotMaster
        .mapNotNull { spot ->
          if (spot.dateAreaId != id.rawValue) {
            null
          } else {
            ShotDateSpotItem(
              areaId = AreaId(spot.dateAreaId),
              spotId = SpotId(spot.id),
              name = spot.name,
            )
          }
        }
    }

  suspend fun saveAreaSpot(
    areaId: AreaId,
    spotIds: List<SpotId>,
  ): Result<Unit> {
    // The client's Result is returned as is, without runCatching.
    return client.putAreaSpot(
      areaId,
      spotIds,
    )
  }
}
