/*
 * Loads the first batch of photo-request partners from the repository and turns the result into
 * store actions. On success it fills the shared partner store, sets the partner screen's id list
 * and initializes local photo-request state with one content entry per partner. On failure it
 * reverts local state instead.
 */
package jp.garrator.android.pairs.photo.request.presentation

import jp.garrator.android.pairs.photo.request.infra.PhotoRequestRepository
import unnamed.Action2
import unnamed.ActionContext
import unnamed.AppState
import unnamed.NotifyListener
import unnamed.RequestSelectorMapper
import unnamed.Selector

class PhotoRequestActionCreator(private val repository: PhotoRequestRepository) {

  fun createInitializeAction(): RequestSelectorMapper = object : RequestSelectorMapper() {
    override suspend fun syncState(
      selector: Selector<out PhotoRequestState>,
      ds: ActionContext<PhotoRequestState, AppState>,
      notifyListener: NotifyListener<Action2>
    ) {
      // The fetch is called with the arguments 0 and 10. Its result is inspected with isSuccess
      // and exceptionOrNull, not caught as a thrown exception.
      val partner = repository.fetchPhotoRequestUsers(0, 10)
      if (partner.isSuccess) {
        val partners = partner.getOrThrow()
        // All three dispatches map the same list in the same order, so the stored partners, the
        // screen id list and the content entries line up index for index.
        ds.dispatchGlobal(PartnerAction.ToPutAllPartner(partners.map { it.toDetailPartner() }))
        ds.dispatchGlobal(PartnerAction.ToPartnerScreen(partners.map { it.toDetailPartner().id }))
        ds.dispatch(PhotoRequestAction.ToInitialize(
            partners.map { PhotoRequestState.PhotoRequestContent(it.toDetailPartner().id) }
        ))
      }

      // A failed fetch dispatches only Revert and sends nothing to the shared partner store.
      if (partner.exceptionOrNull() != null) {
        // errorハンドリング
        ds.dispatch(PhotoRequestAction.Revert)
      }
    }
  }
}
