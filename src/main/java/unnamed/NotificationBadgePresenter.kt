/*
 * Listens for badge actions from the app dispatcher and reacts to each in turn. An action is
 * handled only when its environment matches and the app store has sessions with a logged-in
 * current session. Depending on the action, it fetches the current user, refreshes the unread
 * count, or runs the unread-badge use case. Every subscription is added to the shared disposable's
 * bag, so disposing that bag stops all work started here. Nothing happens until bindActions is
 * called; the private methods are reached only from it.
 */
package unnamed

import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.java.value.BadgeType
import unnamed.Action3.Event.BadgeAction

class NotificationBadgePresenter constructor(
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val disposable: DisposableHolder,
    private val meRepository: MeRepository2,
    private val unreadNotificationCountUseCase: UnreadCountUseCase,
    private val environment: Environment2
) {

    /**
     * Whether the action was sent for the same environment as this presenter.
     */
    private fun BadgeAction.isSameEnvironment() = environment == this@NotificationBadgePresenter.environment
    
    /**
    * Whether the current state of the app store has sessions.
    */
    private val BadgeAction.isAppStateLoaded get() = appStore.currentState.hasSessions()
    
    /**
    * Whether the current session of the app store is a logged-in one.
    */
    private val BadgeAction.isNetworkReady get() =
        appStore.currentState.currentSession is PartnerState.LoggedInState

    /**
     * Handles the badge action: fetches the current user, refreshes the unread count,
     * or runs the badge use case for the action's badge type.
     */
    private fun BadgeAction.handleAction() {
        // Each action subtype maps to exactly one request; only ReadBadge carries data, its badge
        // type.
        when (this) {
            is Action3.Event.BadgeAction.UpdateMe -> fetchMe()
            is Action3.Event.BadgeAction.UpdateBadge -> fetchUnreadCount()
            is Action3.Event.BadgeAction.ReadBadge -> observeUnreadBadge(this.type)
        }
    }
    
    /**
     * Refreshes the unread count.
     */
    private fun refreshUnreadCount(unit: Unit) {
        // The Unit argument only matches the success callback's shape and is ignored.
        fetchUnreadCount()
    }
    
    /**
     * Runs the badge use case for the given type and refreshes the unread count on success.
     *
     * @param type The type of badge passed to the `unreadNotificationCountUseCase`.
     * @see BadgeType for available types of badges.
     */
    private fun observeUnreadBadge(type: BadgeType) {
        // The count refresh is started only from onSuccess, so it begins after the badge call has
        // finished.
        unreadNotificationCountUseCase.unreadBadge(type)
            .subscribeOn(IoScheduler.io())
            .observeOn(MainThreadScheduler.mainScheduler)
            .subscribeBy(onSuccess = { refreshUnreadCount(it) })
            .addTo(disposable.composite())
    }
    
    /**
     * Fetches the current count of unread notifications.
     */
    private fun fetchUnreadCount() {
        // The emitted value is not consumed here; only the subscription's lifetime is tied to the
        // bag.
        unreadNotificationCountUseCase.unreadCount()
            .subscribeOn(IoScheduler.io())
            .observeOn(MainThreadScheduler.mainScheduler)
            .subscribe()
            .addTo(disposable.composite())
    }
    
    /**
     * Fetches the current user once.
     */
    private fun fetchMe() {
        // firstOrError turns the ongoing stream into a single, so the request ends after the first
        // user value arrives.
        meRepository.observeCurrentMe()
            .firstOrError()
            .subscribeOn(IoScheduler.io())
            .subscribeSingleAndLogErrors()
            .addTo(disposable.composite())
    }

    /**
     * Binds actions for managing badge-related events.
     */
    fun bindActions() {
        // The filters run in order on each action, and an action that fails any check is dropped;
        // map is used only for the side effect of handleAction.
        AppDispatcher.eventsOfType(BadgeAction::class.java)
            .filter { action -> action.isSameEnvironment() } // filter actions from other env
            .filter { action -> action.isAppStateLoaded } // only while the app state has sessions
            .filter { action -> action.isNetworkReady } // only while logged in
            .map { action -> action.handleAction() } // handle the action
            .subscribeObservableAndLogErrors()
            .addTo(disposable.composite())
    }
}
