/*
 * Drives the theme list screen by loading theme, area, spot and count data through the theme use
 * case, turning it into a ShotDateThemeListUiState, and sending one-off navigation commands for the screen
 * to act on. Loading runs on each lifecycle start and on refresh. A successful load stores the
 * area id and spot ids that the area and spot change actions read later. Every action launches in
 * viewModelScope and reports through the same event flow, and failures are logged.
 */
package jp.garrator.android.pairs.shotdate.ui.themelist

import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import jp.garrator.android.pairs.shotdate.domain.model.ShotDateCannotWait
import jp.garrator.android.pairs.shotdate.domain.repository.ShotDateUserStateRepository
import jp.garrator.android.pairs.shotdate.domain.usecase.ShotDateThemeUseCase
import jp.garrator.android.pairs.shotdate.value.AreaId
import jp.garrator.android.pairs.shotdate.value.SpotId
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import unnamed.AreaChangeNotAllowed
import unnamed.GotoLeaveOrContinue
import unnamed.Logger
import unnamed.MeRepository
import unnamed.OpenShotDateTheme
import unnamed.OpenUpdateDateArea
import unnamed.OpenUpdateDateSpot
import unnamed.OpenUrl
import unnamed.ShotDateCheckInTimedOut
import unnamed.ShotDateTheme
import unnamed.ShotDateThemeListNavigationCommand
import unnamed.ShotDateThemeProvider
import unnamed.UserStateBlocked
import unnamed.UserStateNone
import unnamed.UserStateUndefined
import unnamed.UserStateWaitUntil
import unnamed.UserStateWaiting
import unnamed.WebViewUrlProvider

public class ShotDateThemeListViewModel public constructor(
    private val themeUseCase: ShotDateThemeUseCase,
    private val userStateRepository: ShotDateUserStateRepository,
    private val meRepository: MeRepository,
    private val webViewUrlProvider: WebViewUrlProvider,
) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Null until a load succeeds, and changeDateArea and changeDateSpot do nothing while it is
     * null.
     */
    private var areaId: AreaId? = null
    /**
     * Starts as not loading with Loading content, so the first frame shows the loading content
     * before loadThemes raises the flag.
     */
    private val _uiState = MutableStateFlow(ShotDateThemeListUiState(false, ShotDateThemeListUiState.Loading))
    /**
     * No replay or buffer is configured, so emit suspends until every current collector takes the
     * command, and a command emitted while nobody collects is dropped.
     */
    private val _event = MutableSharedFlow<ShotDateThemeListNavigationCommand>()
    private var spotIds: List<SpotId> = emptyList()

    public val uiState: StateFlow<ShotDateThemeListUiState> = _uiState.asStateFlow()

    public val event: SharedFlow<ShotDateThemeListNavigationCommand> = _event.asSharedFlow()

    // Name and image of the theme the provider points at, or empty values if it matches neither theme.
    private fun pickNameAndUri(
        provider: ShotDateThemeProvider,
        primaryTheme: ShotDateTheme,
        secondaryTheme: ShotDateTheme?
    ): Pair<String, Uri> {
        var name = ""
        var uri: Uri = Uri.EMPTY
        if (provider.themeId == primaryTheme.id) {
            name = primaryTheme.name
            uri = primaryTheme.imageUri
        } else if (secondaryTheme != null && provider.themeId == secondaryTheme.id) {
            name = secondaryTheme.name
            uri = secondaryTheme.imageUri
        }
        return Pair(name, uri)
    }

    private fun loadThemes() {
        viewModelScope.launch {
            // The success path clears this flag at the state update below, or before leaving early
            // for a waiting user, while the failure path always clears it.
            _uiState.update { it.copy(isLoading = true) }
            themeUseCase.getThemeListInfo()
                .onSuccess { info ->
                    when (val provider = info.userState) {
                        is ShotDateThemeProvider -> {
                            // For example, if the provider's theme id equals the secondary theme's
                            // id, the command carries the secondary name and image. If it matches
                            // neither theme, the command keeps the provider's theme id but carries
                            // an empty name and Uri.EMPTY.
                            val (nameOfProvider, uriOfProvider) = pickNameAndUri(
                                provider,
                                info.primaryTheme,
                                info.secondaryTheme
                            )
                            _event.emit(
                                OpenShotDateTheme(
                                    provider.themeId,
                                    nameOfProvider,
                                    uriOfProvider
                                )
                            )
                        }
                        is UserStateWaiting -> {
                            _event.emit(
                                GotoLeaveOrContinue(
                                    provider.boxId
                                )
                            )
                            // Leaves the success handler here, so for a waiting user the area,
                            // spot ids and list content from this result are not stored.
                            _uiState.update { it.copy(isLoading = false) }
                            return@onSuccess
                        }
                        else -> if (info.secondaryTheme == null) {
                            _event.emit(
                                OpenShotDateTheme(
                                    info.primaryTheme.id,
                                    info.primaryTheme.name,
                                    info.primaryTheme.imageUri
                                )
                            )
                        }
                    }

                    // These are saved even after an OpenShotDateTheme command was sent above, so
                    // the area and spot actions still have data.
                    areaId = info.area.areaId
                    spotIds = info.spots.map { it.spotId }
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            content = ShotDateThemeListUiState.Ideal(
                                ticketStatus = info.ticketStatus,
                                theme1 = with(info.primaryTheme) {
                                    ShotDateThemeListUiState.ThemeItem(
                                        id = id,
                                        title = name,
                                        subtitle = description,
                                        imageUri = imageUri
                                    )
                                },
                                theme2 = info.secondaryTheme?.let {
                                    ShotDateThemeListUiState.ThemeItem(
                                        id = it.id,
                                        title = it.name,
                                        subtitle = it.description,
                                        imageUri = it.imageUri
                                    )
                                },
                                areaText = info.area.name,
                                ticketPaidCount = info.callTicket.paidCount,
                                ticketFreeCount = info.callTicket.remainingCount
                            )
                        )
                    }
                }
                .onFailure {
                    // A failed load only logs and shows the retry (Loading content), and areaId and spotIds keep their
                    // values from any earlier success.
                    Logger.log(it)
                    _uiState.update { uiState ->
                        uiState.copy(isLoading = false, content = ShotDateThemeListUiState.Loading)
                    }
                }
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super<DefaultLifecycleObserver>.onStart(owner)
        // Runs on every start of the observed lifecycle, so each start reloads the data and may
        // emit an OpenShotDateTheme command again.
        loadThemes()
    }

    public fun changeDateArea() {
        // Returns before touching the loading flag, so a call before the first successful load
        // changes nothing.
        val areaId = areaId ?: return
        // Set outside the coroutine so loading shows at once. It is cleared after the user state
        // call ends, whether that call succeeded or failed.
        _uiState.update { it.copy(isLoading = true) }
        viewModelScope.launch {
            userStateRepository.getUserState()
                .onSuccess { userState ->
                    when (userState) {
                        // Only these states open the area editor with the stored area id and spot
                        // ids. Blocked, reserved and waiting states get AreaChangeNotAllowed, and
                        // a failed lookup emits nothing.
                        is UserStateNone,
                        is ShotDateCannotWait,
                        is ShotDateCheckInTimedOut,
                        is UserStateWaitUntil,
                        -> _event.emit(
                            OpenUpdateDateArea(
                                areaId,
                                spotIds
                            )
                        )

                        is UserStateBlocked,
                        is UserStateUndefined,
                        is UserStateWaiting,
                        -> _event.emit(AreaChangeNotAllowed)
                    }
                }
                .onFailure { Logger.log(it) }
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    public fun changeDateSpot() {
        val areaId = areaId ?: return
        // The spot editor opens only when there is an area id and at least one spot id from a
        // successful load.
        if (spotIds.isEmpty()) return
        viewModelScope.launch {
            _event.emit(OpenUpdateDateSpot(areaId, spotIds))
        }
    }

    public fun onHelpButtonClicked() {
        viewModelScope.launch {
            // The help URL depends on the reloaded gender, so a failed reload logs the error and
            // opens nothing.
            meRepository.reloadMe()
                .onSuccess { me ->
                    _event.emit(
                        OpenUrl(
                            webViewUrlProvider.shotDate(me.gender)
                        )
                    )
                }
                .onFailure { Logger.log(it) }
        }
    }

    public fun onThemeItemClicked(item: ShotDateThemeListUiState.ThemeItem) {
        viewModelScope.launch {
            _event.emit(
                OpenShotDateTheme(
                    item.id,
                    item.title,
                    item.imageUri
                )
            )
        }
    }

    public fun refresh() {
        // Takes the same path as onStart, so it raises the loading flag and, on failure, replaces
        // the content with the retry (Loading content).
        loadThemes()
    }

}
