/*
 * Starts loading the partner as soon as the view model is built and picks the loading path from
 * the source variant. Notification and group talk sources fetch content by user id from the
 * repository and convert it to a detail partner. MeProfile loads through partnerActionCreator,
 * whose action already carries the partner. On success the result is dispatched to AppDispatcher
 * and then posted to partner. On failure nothing is dispatched or posted, so the activity never
 * navigates.
 */
package jp.garrator.android.pairs.profile.presentation

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.core.main.legacy.android.entity.partner.Partner
import jp.garrator.android.pairs.core.main.legacy.android.value.GatewayPartnerProfileSource
import kotlinx.coroutines.launch
import unnamed.AppAction
import unnamed.AppDispatcher
import unnamed.PartnerActionCreator
import unnamed.PartnerDataSource

class GatewayPartnerProfileViewModel(
    application:                       Application,
    private val source:                GatewayPartnerProfileSource,
    private val partnerActionCreator:  PartnerActionCreator,
    private val partnerRepository:     PartnerDataSource
) : AndroidViewModel(application) {

    /**
     * Set only from viewModelScope coroutines, which resume on the main thread, so assigning value
     * directly is allowed.
     */
    val partner = MutableLiveData<Partner>()

    init {
        initialize()
    }

    private fun initialize() {
        when (source) {
            is GatewayPartnerProfileSource.Notification,
            is GatewayPartnerProfileSource.GroupTalkRoomDetail -> {
                viewModelScope.launch {
                    partnerRepository.loadPartnerContent(source.id).also { result ->
                        if (result.isSuccess) {
                            // getOrThrow cannot throw here because isSuccess was checked first.
                            val detailPartner = result.getOrThrow()!!
                                .partner
                                .toDetailPartner()

                            // Dispatching before posting the value puts the partner into shared
                            // app state before the activity's observer reacts and navigates.
                            AppDispatcher.dispatch(AppAction.PartnerAction.PartnerDataAction.LoadPartner(detailPartner))
                            partner.value = detailPartner
                        }
                    }
                }
            }
            is GatewayPartnerProfileSource.MeProfile           -> viewModelScope.launch {
                partnerActionCreator.convertMeToPartnerForMyProfile().also { result ->
                    if (result.isSuccess) {
                        val appAction = result.getOrThrow()

                        AppDispatcher.dispatch(appAction)
                        // The partner posted is the one inside the dispatched action, so the store
                        // and the screen see the same object.
                        partner.value = appAction.partner
                    }
                }
            }
        }
    }
}
