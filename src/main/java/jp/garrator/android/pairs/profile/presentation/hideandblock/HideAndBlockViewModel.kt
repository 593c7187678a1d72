/*
 * Turns the partner saved under "key_partner" into a summary for the hide-and-block screen, and
 * reports user actions as one-shot events. The state flow maps each non-null partner to an Ideal
 * summary. Before that it holds an Initial one with empty strings, and it keeps collecting
 * upstream until 5 seconds after the last subscriber leaves. block and hide each look the partner
 * up through the use case in viewModelScope, and emit their event only when the lookup succeeds.
 */
package jp.garrator.android.pairs.profile.presentation.hideandblock

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.approach.usecase.UserHideBlockUseCase
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.CoreUserType
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import unnamed.BaseViewModel
import unnamed.ViewModelFactory4

class HideAndBlockViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val userHideBlockUseCase: UserHideBlockUseCase
) : BaseViewModel() {

    /**
     * Starts as null until the key is set; later writes to the key reach this flow and so the
     * summary.
     */
    private val partner: StateFlow<Partner.DetailPartner?> =
        savedStateHandle.getStateFlow("key_partner", null)

    /**
     * With no replay, an event emitted while nothing collects eventFlow is lost.
     */
    private val _event = MutableSharedFlow<HideAndBlockState>()

    val eventFlow: SharedFlow<HideAndBlockState> = _event.asSharedFlow()

    /**
     * "key_partner" のPartnerが揃うまではInitialを返す
     */
    val state: StateFlow<PartnerSummary> =
        partner.filterNotNull().map {
            // Only the fields shown on the screen are copied from the partner.
            PartnerSummary.Ideal(
                id = it.id,
                age = it.age,
                imageUrl = it.committedOptionWithoutBlurOrMainImage.url,
                nickName = it.nickname,
                residence = it.profile.residenceState
            )
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = PartnerSummary.Initial(
                imageUrl = "",
                partnerId = ""
            )
        )

    sealed class PartnerSummary(open val imageUrl: String, open val partnerId: String) {
        // Passes id up as partnerId, so both properties read the same value.
        data class Ideal(
            val id: String,
            val age: Int,
            override val imageUrl: String,
            val nickName: String,
            val residence: String
        ) : PartnerSummary(imageUrl, id)

        data class Initial(
            override val imageUrl: String,
            override val partnerId: String
        ) : PartnerSummary(imageUrl, partnerId)
    }

    fun block(partnerId: String) {
        viewModelScope.launch {
            val result = userHideBlockUseCase.fetchPartnerDetail(CoreUserType.ID(partnerId))
            // A failed lookup ends the coroutine without emitting anything.
            if (result.isSuccess) {
                result.getOrThrow()
                _event.emit(HideAndBlockState.BlockOption)
            }
        }
    }

    fun hide(partnerId: String) {
        viewModelScope.launch {
            // Unlike block, this goes through the cached lookup.
            val result =
                userHideBlockUseCase.fetchPartnerDetailCached(CoreUserType.ID(partnerId))
            if (result.isSuccess) {
                result.getOrThrow()
                _event.emit(HideAndBlockState.HideOption)
            }
        }
    }

    /** The activity and the generated factory call it create; ViewModelFactory4 names it create2. */
    interface ViewModelFactory : ViewModelFactory4<HideAndBlockViewModel> {
        fun create(handle: SavedStateHandle): HideAndBlockViewModel

        override fun create2(handle: SavedStateHandle): HideAndBlockViewModel = create(handle)
    }
}
