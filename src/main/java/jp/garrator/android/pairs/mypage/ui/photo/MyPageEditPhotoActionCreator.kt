/*
 * Builds the photo-editing transforms for the profile screen. Each public method returns a
 * SelectorTransformBase whose execute reads the current UploadState from the selector, then calls
 * the profile, repository or image APIs. It reports every outcome by dispatching
 * MyPageEditPhotoAction values rather than returning anything. The transforms that change photos
 * return early while the state is Idle or Loading, so they act only on a Ready screen that has no
 * request in flight. Each of them dispatches a loading action before its network call and then a
 * result action or ToError, judged from the returned Result.
 */
package jp.garrator.android.pairs.mypage.ui.photo

import android.graphics.Bitmap
import jp.garrator.android.pairs.mypage.domain.usecase.MeProfileUseCase
import unnamed.AppState
import unnamed.ActionDispatcher
import unnamed.LogForAcquisitionUseCase
import unnamed.MeRepository2
import unnamed.ProfileImageApi
import unnamed.Selector
import unnamed.SelectorTransformBase
import unnamed.UploadState

/**
 * Holds only the injected collaborators and no screen state, so every transform depends on the
 * selector value at the moment execute runs.
 */
internal class MyPageEditPhotoActionCreator(
    private val meProfileUseCase: MeProfileUseCase,
    private val meRepository: MeRepository2,
    private val photoUseCase: ProfileImageApi,
    private val logForAcquisitionUseCase: LogForAcquisitionUseCase,
) {

    fun initialize(): SelectorTransformBase = object : SelectorTransformBase() {
        override suspend fun execute(selector: Selector<out UploadState>, dispatcher: ActionDispatcher<AppState>) {
            // If the reload fails, nothing is dispatched, so the screen keeps whatever state it
            // had and shows no error.
            val result = meRepository.reloadMe().getOrNull() ?: return
            dispatcher.dispatch(MyPageEditPhotoAction.ToIdeal(result))
        }
    }

    fun swapImage(from: Int, to: Int): SelectorTransformBase = object : SelectorTransformBase() {
        override suspend fun execute(selector: Selector<out UploadState>, dispatcher: ActionDispatcher<AppState>) {
            when (val state = selector.currentState) {
                // Reordering needs an image list, so in every other state the call is a silent
                // no-op.
                UploadState.EmptyState, is UploadState.ImageState.Loading -> return
                is UploadState.ImageState -> {
                    if (state.getImages().isEmpty()) return
                    val swappedList = state.getImages().toMutableList().also { java.util.Collections.swap(it, from, to) }
                    // The new order is shown right away with a loading flag, before the server
                    // confirms it.
                    dispatcher.dispatch(MyPageEditPhotoAction.ToLoadingWithImages(swappedList))
                    val result = meProfileUseCase.swapImage(swappedList)
                    val r = result.getOrNull()
                    // API応答を待ってリストを書き換える。
                    if (r != null) dispatcher.dispatch(MyPageEditPhotoAction.RefreshMe(r))
                    // On failure the pre-swap list captured from state is dispatched, which undoes
                    // the optimistic reorder shown above.
                    if (result.exceptionOrNull() != null) dispatcher.dispatch(MyPageEditPhotoAction.SwapImage(state.getImages()))
                }
            }
        }
    }

    fun deleteImage(id: Long): SelectorTransformBase = object : SelectorTransformBase() {
        override suspend fun execute(selector: Selector<out UploadState>, dispatcher: ActionDispatcher<AppState>) {
            when (selector.currentState) {
                // Unlike swapImage, deletion is also allowed from Empty.
                UploadState.EmptyState, is UploadState.ImageState.Loading -> return
                is UploadState.ImageState -> {
                    dispatcher.dispatch(MyPageEditPhotoAction.ToLoading)
                    val result = meProfileUseCase.deleteImage(id)
                    // DeleteImageDone is sent before the follow-up fetch, so a failed fetch still
                    // ends in ToError after the delete was reported done.
                    if (result.isSuccess) {
                        dispatcher.dispatch(MyPageEditPhotoAction.DeleteImageDone)
                        val meResult = meRepository.fetchMe()
                        val me = meResult.getOrNull()
                        if (me != null) dispatcher.dispatch(MyPageEditPhotoAction.RefreshMe(me))
                        if (meResult.exceptionOrNull() != null) dispatcher.dispatch(MyPageEditPhotoAction.ToError)
                    }
                    // This check is independent of the success branch and fires only when the
                    // delete call itself failed.
                    if (result.exceptionOrNull() != null) dispatcher.dispatch(MyPageEditPhotoAction.ToError)
                }
            }
        }
    }

    // ↓画像アップロードの場合に呼ばれる
    fun registerImage(bitmap: Bitmap): SelectorTransformBase = object : SelectorTransformBase() {
        override suspend fun execute(selector: Selector<out UploadState>, dispatcher: ActionDispatcher<AppState>) {
            // The profile is reloaded before the state check, so a failed reload exits without
            // ever showing loading.
            val me = meRepository.reloadMe().getOrNull() ?: return
            // Any count above zero marks the upload as answering a photo request. A count of zero
            // or below does not.
            val isPhotoRequested = me.photoRequestedCount > 0
            when (selector.currentState) {
                UploadState.EmptyState, is UploadState.ImageState.Loading -> return
                is UploadState.ImageState -> {
                    dispatcher.dispatch(MyPageEditPhotoAction.ToLoading)
                    val images = me.imagesWithoutCommittedOptionType
                    // MEMO: 既存のアイテム一枚でも、デフォルトの画像が設定されていたら「アイコンとして」設定する
                    if (images.isEmpty() || me.mainImageOrReviewImage.isDefault) {
                        val result = photoUseCase.updateIconFromBitmap(bitmap)
                        val r = result.getOrNull()
                        if (r != null) {
                            dispatcher.dispatch(MyPageEditPhotoAction.RegisterImage(r))
                            logForAcquisitionUseCase.logMainPhotoRegistered()
                        }
                        if (result.exceptionOrNull() != null) dispatcher.dispatch(MyPageEditPhotoAction.ToError)
                    } else {
                        // The size after adding this upload: with three existing images, 4 is
                        // passed.
                        val listSize = images.size + 1
                        //　画像のアップロード
                        val result = photoUseCase.updateCoverFromBitmapWithQuality(
                            bitmap,
                            listSize
                        )
                        val r = result.getOrNull()
                        if (r != null) {
                            // Only cover uploads check the photo-request flag and send
                            // RegisterImageDone; the icon path does neither.
                            if (isPhotoRequested) dispatcher.dispatch(MyPageEditPhotoAction.RegisterImageForPhotoRequest(r))
                            else dispatcher.dispatch(MyPageEditPhotoAction.RegisterImage(r))
                            dispatcher.dispatch(MyPageEditPhotoAction.RegisterImageDone)
                            logForAcquisitionUseCase.logSubPhotoRegistered()
                        }

                        if (result.exceptionOrNull() != null) dispatcher.dispatch(MyPageEditPhotoAction.ToError)
                    }
                }
            }
        }
    }

    fun refreshMe(): SelectorTransformBase = object : SelectorTransformBase() {
        override suspend fun execute(selector: Selector<out UploadState>, dispatcher: ActionDispatcher<AppState>) {
            // This uses fetchMe, not reloadMe as initialize does, ignores the current state, and
            // drops failures without any dispatch.
            val fetchMe = meRepository.fetchMe()
            val me = fetchMe.getOrNull()
            if (me != null) dispatcher.dispatch(MyPageEditPhotoAction.RefreshMe(me))
        }
    }
}
