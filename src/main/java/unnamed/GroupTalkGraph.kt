/*
 * The hand-written graph's part for the group talk screens that open from the home tab's room list (DaggerAppComponent's
 * session component makes one per session and hands it each fragment of the top screen): the appointment list's view
 * model on the session's group talk use case, the app store and the signed-in user; its screen log's handler.
 */
package unnamed

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import jp.garrator.android.pairs.group_talk.presentation.appointment_list.GroupTalkAppointmentListActionCreator
import jp.garrator.android.pairs.group_talk.presentation.appointment_list.GroupTalkAppointmentListFragment
import jp.garrator.android.pairs.group_talk.presentation.appointment_list.GroupTalkAppointmentListViewModel

class GroupTalkGraph(
    private val application: Application,
    private val appStore: ReducerStore<AppState, AppAction, Reducer>,
    private val groupTalkUseCase: RoomUseCase,
    private val meRepository: MeRepository,
    private val analyticsLogHandler: EventController,
) {
    private val appointmentListViewModelFactory = object : ViewModelFactory<GroupTalkAppointmentListViewModel> {
        override fun create(handle: SavedStateHandle) = GroupTalkAppointmentListViewModel(
            application, appStore, GroupTalkAppointmentListActionCreator(groupTalkUseCase), meRepository,
        )
    }

    fun inject(fragment: Fragment) {
        if (fragment is GroupTalkAppointmentListFragment) {
            fragment.factory = appointmentListViewModelFactory
            fragment.analyticsLogHandler = analyticsLogHandler
        }
    }
}
