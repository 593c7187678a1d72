/*
 * Decides which in-app popups to show and passes popup ids around the app. Ids pushed through the
 * companion are emitted on the app scope into a shared flow that getLatestPopupIdFlow exposes.
 * fetchPopup compares an id with the last one kept in session-volatile preferences and, only when
 * they differ, loads the remote popup and sorts its items by type. updatePopup reports a popup to
 * the remote source on the IO dispatcher.
 */
package jp.garrator.android.pairs.infra.repository

import android.app.Application
import jp.garrator.android.pairs.application.Pairs
import jp.garrator.android.pairs.core.main.legacy.domain.state.SessionVolatilePreferenceType
import jp.garrator.android.pairs.inappcom.data.api.InAppMessageRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppCoroutineScope
import unnamed.BottomSheetResponse
import unnamed.Popup
import unnamed.RewardResponse
import unnamed.RunDeeplinkResponse

class PopupRepository(
  private val scope: AppCoroutineScope,
  private val remoteDataSource: InAppMessageRemoteDataSource,
  private val preference: SessionVolatilePreferenceType,
) {

  companion object {

    /**
     * Requires the given Application to be Pairs; any other Application subclass fails the cast
     * with ClassCastException.
     */
    fun pushLatestPopupId(
      application: Application,
      value: String,
    ) {
      (application as Pairs).getPopupRepository().emitLatestPopupId(value)
    }
  }

  private suspend fun readLatestPopupId(): String {
    return preference.read(SessionVolatilePreferenceType.Target.LatestPopupId, "")
  }

  private suspend fun writeLatestPopupId(value: String) {
    preference.write(SessionVolatilePreferenceType.Target.LatestPopupId, value)
  }

  /**
   * Has no replay or buffer, so ids emitted while nothing is collecting are lost, and late
   * collectors see only later ids.
   */
  private val popupEvents = MutableSharedFlow<String>()

  private val latestPopupIds = popupEvents.asSharedFlow()

  fun getLatestPopupIdFlow(): Flow<String> = latestPopupIds

  fun emitLatestPopupId(value: String) {
    scope.launch { popupEvents.emit(value) }
  }

  // Emits the popup only when its id differs from the stored latest one;
  // an empty response just stores the id.
  fun fetchPopup(
    popupId: String,
  ): Flow<Popup> = flow {
    val latestPopupId = readLatestPopupId()
    // For example, with "a" stored, popupId "b" triggers a fetch, while popupId "a" or an empty id
    // completes without emitting.
    if (popupId.isNotEmpty()
      && popupId != latestPopupId
    ) {
      // A failed fetch skips onSuccess, so the flow completes without emitting or storing
      // anything.
      remoteDataSource
        .fetchPopup()
        .onSuccess { response ->
          if (response == null || response.items.isEmpty()) {
            writeLatestPopupId(popupId)
          } else {
            // Items of any type other than these three are dropped.
            val inAppMessages = response.items
              .filterIsInstance<BottomSheetResponse>()
              .map(BottomSheetResponse::toBottomSheet)
            val rewards = response.items
              .filterIsInstance<RewardResponse>()
              .map(RewardResponse::toReward)
            val runDeeplinks = response.items
              .filterIsInstance<RunDeeplinkResponse>()
              .map(RunDeeplinkResponse::toRunDeeplink)
            emit(
              Popup(
                latestPopupId = popupId,
                bottomSheets = inAppMessages,
                rewards = rewards,
                runDeeplinks = runDeeplinks,
              )
            )
          }
        }
    }
  }

  suspend fun updatePopup(
    id: Long,
  ) {
    withContext(Dispatchers.IO) {
      remoteDataSource.updatePopup(id)
    }
  }
}
