/*
 * Runs a multi-page editor for a desired-partner profile. Every change is an action sent through
 * DesiredProfileDispatcher, which the reducer folds into viewStateRelay. All observe methods and
 * action handlers read that relay, and firstViewState takes a one-shot snapshot of it. onCreate
 * must be called first: it subscribes the reducer, then either loads the chosen profile or starts
 * a new one, and fetches sections and samples. Results reach the screen through closeRelay,
 * saveRelay, saveErrorRelay and menuItemRelay, and onCleared disposes every Rx subscription.
 */
package jp.garrator.android.pairs.desired_profile

import android.app.Application
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.BehaviorRelay
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.android.entity.master.desired_profile.GroupId
import jp.garrator.android.pairs.core.main.legacy.android.entity.user.DesiredProfileData
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileAction
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileReducer
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.DesiredProfileViewState
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.Page
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.PageBase
import jp.garrator.android.pairs.core.main.legacy.android.ui.desired_profile.StartType
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.rxSingle
import unnamed.AppEnvironment
import unnamed.DesiredProfileDispatcher
import unnamed.DesiredProfileUseCase
import unnamed.MeRepository2
import unnamed.ProfileRepository
import unnamed.Section
import unnamed.StringIds
import unnamed.StringUtils
import unnamed.ViewIds3
import unnamed.addTo

class DesiredPartnerProfileViewModel(
    private val application: Application,
    private val desiredProfileUseCase: DesiredProfileUseCase,
    private val meRepository: MeRepository2,
    val reducer: DesiredProfileReducer,
    private val masterRepository: ProfileRepository,
    private val environment: AppEnvironment
) : AndroidViewModel(application) {

  private val initialState = DesiredProfileViewState.initial()
  /**
   * Holds the current view state. Because it is created with a default and replays its latest
   * value, subscribers get a state at once, and value is never null.
   */
  private val viewStateRelay = BehaviorRelay.createDefault(DesiredProfileViewState.initial())

  private val progressRelay = BehaviorRelay.createDefault(true)
  /**
   * saveRelay asks the screen to confirm saving, closeRelay asks it to finish, menuItemRelay
   * pairs the menu item with whether it should be enabled, and saveErrorRelay tells it that saving
   * failed.
   */
  private val saveRelay = PublishRelay.create<Unit>()
  private val closeRelay = PublishRelay.create<Unit>()
  private val menuItemRelay = PublishRelay.create<Pair<MenuItem, Boolean>>()
  private val saveErrorRelay = PublishRelay.create<Throwable>()

  private val disposables = CompositeDisposable()
  /**
   * Latest value passed to onLoadRefresh, which the residence state exposes as editingCountryId;
   * it starts at 0.
   */
  private val refreshTrigger = MutableStateFlow(0L)

  // Flow for observing "Me" data
  private fun observeMe() {
    // Distinct emissions are collected with an empty body, so this keeps the repository flow
    // running while viewModelScope is active without changing any state.
    viewModelScope.launch {
      meRepository.observeMe()
        .distinctUntilChanged()
        .collectLatest { }
    }
  }

  /**
   * Me and the master summary are fetched concurrently inside coroutineScope, so a failure in
   * either cancels the other and runCatching turns it into a failed Result. Awaiting the same
   * Deferred again returns the stored value without refetching. Sections keep the order
   * personality, family, lifestyle, basic; personality and basic receive the whole Me, while
   * family and lifestyle receive only its desiredProfiles.
   */
  private suspend fun createSections(): Result<List<Section>> = runCatching {
    coroutineScope {
      val deferredMe = async { meRepository.fetchMe().getOrThrow() }
      val deferredDesiredProfilesFromMaster = async { masterRepository.fetchProfile().getOrThrow().desireProfile }

      buildList {
        add(Section.createPersonalitySection(
          application,
          application.getString(StringIds.personalitySectionTitle),
          deferredDesiredProfilesFromMaster.await(),
          deferredMe.await(),
          environment.region
        ))

        add(Section.createFamilySection(
          application,
          application.getString(StringIds.familySectionTitle),
          deferredDesiredProfilesFromMaster.await(),
          deferredMe.await().desiredProfiles,
          environment.region
        ))

        add(Section.createLifestyleSection(
          application,
          application.getString(StringIds.lifestyleSectionTitle),
          deferredDesiredProfilesFromMaster.await(),
          deferredMe.await().desiredProfiles,
          environment.region
        ))

        add(Section.createBasicSection(
          application,
          application.getString(StringIds.basicSectionTitle),
          deferredDesiredProfilesFromMaster.await(),
          deferredMe.await(),
          environment.region
        ))
      }
    }
  }

  private fun getSections() {
    viewModelScope.launch {
      // If building the sections fails, nothing is dispatched and the state keeps its earlier
      // sections.
      val sections = createSections().getOrNull() ?: return@launch
      
      meRepository.fetchDesiredProfiles(application)
        .getOrNull()
        .also {
          if (it != null) {
            // UpdateSections is dispatched only when both the sections and the desired profiles
            // were fetched.
            DesiredProfileDispatcher.dispatch(DesiredProfileAction.UpdateSections(sections, it))
          }
        }
    }
  }

  /**
   * Returns the launched Job; a failed fetch dispatches nothing.
   */
  private fun getSample(): Job =
    viewModelScope.launch {
      val result = desiredProfileUseCase.fetchSamples()
      if (result.isSuccess) {
        DesiredProfileDispatcher.dispatch(DesiredProfileAction.UpdateSamples(result.getOrThrow()))
      }
    }

  /**
   * Snapshots editingProfile and bridges the suspending create call into a Single with rxSingle.
   * The close signal is emitted on the main thread once creation succeeds, and a failure on
   * saveErrorRelay.
   */
  private fun createProfile() {
    firstViewState()
      .map { it.editingProfile }
      .flatMap { group -> rxSingle { desiredProfileUseCase.create(group!!).getOrThrow() } }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = { progressRelay.accept(true); saveErrorRelay.accept(it) },
        onSuccess = { close() }
      )
      .addTo(disposables)
  }

  /**
   * Same path as createProfile, but it calls update; it is used when the screen was opened for an
   * existing profile.
   */
  private fun updateProfile() {
    firstViewState()
      .map { it.editingProfile }
      .flatMap { profile -> rxSingle { desiredProfileUseCase.update(profile!!).getOrThrow() } }
      .observeOn(AndroidSchedulers.mainThread())
      .subscribeBy(
        onError = { progressRelay.accept(true); saveErrorRelay.accept(it) },
        onSuccess = { close() }
      )
      .addTo(disposables)
  }

  private fun close() {
    closeRelay.accept(Unit)
  }

  /** The screen's answer to the discard-changes dialog that saveObservable asks for: close without saving. */
  fun onDeleteConfirmed() = close()

  // Sealed class for residence-related UI state
  sealed class ResidenceViewState {
    /**
     * Emitted by the residence StateFlow until the first residence item setting arrives.
     */
    data object Initial : ResidenceViewState()
    data class Ideal(
      val editingCountryId: Long,
      val countries: List<DesiredProfileData.Residence.Country>,
      val itemSetting: DesiredProfileViewState.ItemSetting
    ) : ResidenceViewState()
  }

  /**
   * Combines the residence item settings with refreshTrigger, so either a new setting or a new
   * refresh value produces a fresh Ideal state. The cast holds because the filter passes only
   * Residence data. For example, onLoadRefresh(42) yields Ideal(editingCountryId = 42, countries
   * of the latest setting). Each call builds a new StateFlow, whose upstream stays active for 5
   * seconds after the last collector leaves.
   */
  fun observeResidenceItemSettingViewState(): StateFlow<ResidenceViewState> {
    val residenceItemSettings = observeItemSetting()
      .filter { it.editingProfile.data is DesiredProfileData.Residence }
    return combine(residenceItemSettings.asFlow(), refreshTrigger) { itemSetting, editingCountryId ->
      itemSetting to editingCountryId
    }
      .map { (itemSetting, editingCountryId) ->
        // A country id of 0 means none is chosen yet, so the first country's residences show.
        val countries = (itemSetting.editingProfile.data as DesiredProfileData.Residence).countries
        ResidenceViewState.Ideal(
          editingCountryId = if (editingCountryId == 0L) countries.firstOrNull()?.id ?: 0L else editingCountryId,
          countries = countries,
          itemSetting = itemSetting
        )
      }
      .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), ResidenceViewState.Initial)
  }

  /**
   * The residence setting's state, one StateFlow for the screen's list and its drop-down.
   */
  val uiState: StateFlow<ResidenceViewState> by lazy { observeResidenceItemSettingViewState() }

  /**
   * Observes the comment setting while the comment page of an edited profile is shown
   */
  fun observeSamples(): Observable<DesiredProfileViewState.CommentSetting> =
    viewStateObservable()
      .filter { it.currentPage is PageBase.GroupPage && it.editingProfile != null }
      .map { it.toCommentSetting() }
      .observeOn(AndroidSchedulers.mainThread())

  /**
   * The start type maps the current page to a pager index. distinctUntilChanged stops re-emitting
   * the same index when unrelated parts of the state change.
   */
  fun observePagePosition(): Observable<Int> =
    viewStateObservable()
      .map { it.startType.getPosition(it.currentPage) }
      .distinctUntilChanged()
      .observeOn(AndroidSchedulers.mainThread())

  /**
   * The group list's sections and the groups already chosen, while the group list page is shown.
   */
  val groupViewStates: Observable<DesiredProfileViewState.GroupSetting>
    get() = viewStateObservable()
      .filter { it.currentPage is Page.StartPageKind }
      .map { it.toGroupSetting() }
      .observeOn(AndroidSchedulers.mainThread())

  fun observeHeaderState(): Observable<DesiredProfileViewState.HeaderState> =
    viewStateObservable()
      .map { it.headerState }
      .observeOn(AndroidSchedulers.mainThread())

  /**
   * observeItemSetting already switches to the main thread, so no further observeOn is needed
   * here.
   */
  fun observeMultipleChoiceItemSetting(): Observable<DesiredProfileViewState.ItemSetting> =
    observeItemSetting()
      .filter { it.editingProfile.data is DesiredProfileData.MultipleChoice }

  fun observeRangeItemSetting(): Observable<DesiredProfileViewState.ItemSetting> =
    observeItemSetting()
      .filter { it.editingProfile.data is DesiredProfileData.Range }

  /** ------------------------- Actions ----------------------------- **/

  /**
   * Goes to the group list when creating a new profile, otherwise closes the screen
   */
  fun onProceed() {
    // Reads the start type once from a snapshot, so later state changes do not repeat the
    // decision.
    firstViewState()
      .map { it.startType.isNew }
      .subscribeBy(onSuccess = { isNew ->
        if (isNew) {
          onDispatchPage(PageBase.StartPage)
        } else {
          close()
        }
      })
      .addTo(disposables)
  }

  /**
   * Moves forward from the current page, saving the profile on the comment page
   */
  fun onNext() {
    // From an item setting page it moves to the comment page of the same group. On the comment
    // page it saves, choosing create for a new profile and update otherwise. The group list does
    // nothing here.
    firstViewState()
      .subscribeBy(onSuccess = { viewState ->
        when (val page = viewState.currentPage) {
          is PageBase.StartPage -> Unit
          is PageBase.DetailPage -> onDispatchPage(PageBase.GroupPage(page.groupId))
          is PageBase.GroupPage -> if (viewState.startType.isNew) createProfile() else updateProfile()
          else -> Unit
        }
      })
      .addTo(disposables)
  }

  /**
   * Moves back from the current page, asking to save pending changes when editing
   */
  fun onBack() {
    // A new profile walks GroupList, ItemSetting, Comment, and back reverses that order. When an
    // existing profile is edited, its item setting page returns to the comment page. If the
    // comment page has unsaved changes, it emits on saveRelay instead of closing and leaves the
    // choice to the observer.
    firstViewState()
      .subscribeBy(onSuccess = { viewState ->
        when (val page = viewState.currentPage) {
          is PageBase.StartPage -> close()
          is PageBase.DetailPage -> {
            if (viewState.startType.isNew) {
              onDispatchPage(PageBase.StartPage)
            } else {
              onDispatchPage(PageBase.GroupPage(page.groupId))
            }
          }
          is PageBase.GroupPage -> {
            if (viewState.startType.isNew) {
              onDispatchPage(PageBase.DetailPage(page.groupId))
            } else if (viewState.hasChanges()) {
              saveRelay.accept(Unit)
            } else {
              close()
            }
          }
          else -> Unit
        }
      })
      .addTo(disposables)
  }

  /**
   * Update range data for range-based settings
   */
  fun onDispatchRange(dataItem: DesiredProfileData.Range) {
    DesiredProfileDispatcher.dispatch(DesiredProfileAction.UpdateRangeData(dataItem))
  }

  /**
   * Sends the new text together with the comment status from the current snapshot, and the reducer
   * works out the next status. This expects editingProfile to be present.
   */
  fun onCommentChanged(comment: String) {
    firstViewState()
      .map { it.editingProfile!!.commentStatus }
      .subscribeBy(onSuccess = { status ->
        DesiredProfileDispatcher.dispatch(DesiredProfileAction.UpdateCommentStatus(comment, status))
      })
  }

  /**
   * Update data for desired profile items
   */
  fun onDispatchData(data: DesiredProfileData) {
    DesiredProfileDispatcher.dispatch(DesiredProfileAction.UpdateEditingItemState(data))
  }


  /**
   * Navigate to a specific page
   */
  fun onDispatchPage(page: Page) {
    DesiredProfileDispatcher.dispatch(DesiredProfileAction.UpdateCurrentPage(page))
  }

  /**
   * Start editing a group of profile items
   */
  fun onGroupSelected(groupId: GroupId) {
    DesiredProfileDispatcher.dispatch(DesiredProfileAction.StartEditing(groupId))
  }
  
  /**
   * Update menu state based on current view state
   */
  fun onMenuInit(menu: Menu?) {
    // A null menu is ignored, so nothing is subscribed.
    if (menu == null) return

    // The item is looked up once, and updateMenu later sets its visibility and title from the
    // snapshot.
    val item = menu.findItem(ViewIds3.firstViewId)
    firstViewState()
      .subscribeBy(onSuccess = { state -> updateMenu(item, state) })
      .addTo(disposables)
  }

  /**
   * Connects actions to the view state and loads the initial data
   */
  fun onCreate(startType: StartType, id: GroupId?) {
    val dispatcher = DesiredProfileDispatcher
    // Every dispatched action is reduced against the relay's latest state and the result pushed
    // back, so the reducer sees actions in dispatch order. This subscription is set up before the
    // dispatches below.
    dispatcher.observe(DesiredProfileAction::class.java)
      .map { action -> reducer.reduce(viewStateRelay.value!!, action) }
      .subscribeBy(onNext = { viewStateRelay.accept(it) })
      .addTo(disposables)

    // An existing profile needs both a non-new start type and an id; any other combination, such
    // as a non-new start type with a null id, starts a new profile. If the fetch fails, nothing is
    // dispatched. If the group is not among the fetched profiles, the screen closes.
    if (!startType.isNew && id != null) {
      viewModelScope.launch {
        meRepository.fetchDesiredProfiles(application).onSuccess { desiredProfiles ->
          val profile = desiredProfiles.firstOrNull { it.groupId == id }
          if (profile != null) {
            DesiredProfileDispatcher.dispatch(DesiredProfileAction.InitializeFromEditing(id, profile))
          } else {
            close()
          }
        }
      }
    } else {
      dispatcher.dispatch(DesiredProfileAction.StartNew)
    }

    // Observe "Me" data
    observeMe()
    // Sections and samples load in their own coroutines, alongside the profile load above.
    getSections()
    getSample()
  }

  fun onLoadRefresh(value: Long) {
    // StateFlow skips equal values, so passing the current value again does not re-emit the
    // residence state.
    refreshTrigger.update { value }
  }

  /** --------------------------- States/Observables ------------------------------- **/

  fun viewStateObservable(): Observable<DesiredProfileViewState> = viewStateRelay
  /**
   * These are returned as the relays themselves, typed as relays rather than plain Observables.
   */
  fun menuItemObservable() = menuItemRelay
  fun closeObservable() = closeRelay
  fun saveObservable() = saveRelay
  fun saveErrorObservable() = saveErrorRelay

  /**
   * Since viewStateRelay always holds a value, take(1) emits the current state as soon as it is
   * subscribed, and singleOrError turns that into a Single.
   */
  fun firstViewState(): Single<DesiredProfileViewState> =
    viewStateObservable()
      .take(1)
      .singleOrError()

  /**
   * Observes the item setting of the group shown on the item setting page
   */
  fun observeItemSetting(): Observable<DesiredProfileViewState.ItemSetting> =
    viewStateObservable()
      .filter { it.currentPage is PageBase.DetailPage }
      .map { it.findItemSetting((it.currentPage as PageBase.DetailPage).groupId) }
      .observeOn(AndroidSchedulers.mainThread())

  /**
   * The page kind decides the menu. On a detail page of a new profile, the item shows Next and is
   * enabled only when the edited data is valid. On a group page it shows Save and is enabled only
   * when the comment status is ok, the data is valid, the trimmed comment is not empty, and the
   * profile is either new or changed. For example, a comment of spaces trims to empty and disables
   * Save. Without an editing profile, the title is set but nothing is emitted.
   */
  private fun updateMenu(item: MenuItem, viewState: DesiredProfileViewState) {
    val type = viewState.startType
    when (viewState.currentPage) {
      is Page.StartPageKind -> item.isVisible = false
      is Page.DetailPageKind -> {
        if (type.isNew) {
          item.isVisible = true
          item.title = getApplication<Application>().getString(StringIds.menuNext)
          val data = viewState.editingProfile?.data ?: return

          menuItemRelay.accept(Pair(item, data.isValid()))
        } else {
          item.isVisible = false
        }
      }
      is Page.GroupPageKind -> {
        item.isVisible = true
        item.title = getApplication<Application>().getString(StringIds.menuSave)
        val profile = viewState.editingProfile ?: return

        val isValid = profile.commentStatus.isOk && profile.data.isValid()
        val commentIsEmpty = StringUtils.trim(profile.comment) == ""
        val hasChanges = if (viewState.startType.isNew) true else viewState.hasChanges()
        menuItemRelay.accept(Pair(item, isValid && commentIsEmpty.not() && hasChanges))
      }
      is Page.ListPageKind -> {
        item.isVisible = false
      }
    }
  }

  override fun onCleared() {
    // Stops reducer, save and menu subscriptions before the base class finishes clearing the
    // model.
    disposables.dispose()
    super.onCleared()
  }
}
