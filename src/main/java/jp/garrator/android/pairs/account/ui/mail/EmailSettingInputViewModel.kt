/*
 * Drives an email-setting input screen: it loads the current email, validates each edit and
 * submits the address, with a guard against repeated submits. Every UI update is a ViewState
 * pushed to stateRelay and exposed through getState; each state carries Int visibility values for
 * the progress view, email field, caution text and the enabled/disabled button pair. One-time
 * navigation goes separately through signalRelay as Event2.Proceed. The Rx subscription is
 * collected in disposables and disposed in onCleared.
 */
package jp.garrator.android.pairs.account.ui.mail

import android.app.Application
import android.util.Patterns
import android.view.View
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.jakewharton.rxrelay2.PublishRelay
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AuthRepository2
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import unnamed.MainScheduler
import unnamed.RxObservable
import unnamed.ScreenIntentRouter
import unnamed.addTo
import unnamed.ft
import unnamed.subscribeSingleAndLogErrors

class EmailSettingInputViewModel(
    private val app: Application,
    private val userSettingUseCase: AuthRepository2,
    private val appRouter: ScreenIntentRouter
) : AndroidViewModel(app), EmailLoginCallbacks {

    /**
     * Signals should be one-time events
     */
    sealed class Event2 {
        object Proceed : Event2()
    }

    /**
     * Contains all data needed to update the UI
     */
    sealed class ViewState {
        /**
         * Each subtype fixes these as View.VISIBLE or View.GONE, so the view can apply them
         * directly without branching on the subtype.
         */
        abstract val progressVisibility: Int
        abstract val emailVisibility: Int
        abstract val cautionVisibility: Int
        abstract val buttonEnableVisibility: Int
        abstract val buttonDisableVisibility: Int

        sealed class Standby : ViewState() {
            /**
             * Used while the stored email loads: only the progress indicator is visible, and both
             * button variants are hidden.
             */
            data class Initial(
                override val progressVisibility: Int = View.VISIBLE,
                override val emailVisibility: Int = View.GONE,
                override val cautionVisibility: Int = View.GONE,
                override val buttonEnableVisibility: Int = View.GONE,
                override val buttonDisableVisibility: Int = View.GONE
            ) : Standby()
        }

        data class Ideal(
            override val progressVisibility: Int = View.GONE,
            override val emailVisibility: Int = View.VISIBLE,
            override val cautionVisibility: Int = View.GONE,
            override val buttonEnableVisibility: Int = View.VISIBLE,
            override val buttonDisableVisibility: Int = View.GONE,
            val email: String
        ) : ViewState()

        sealed class ErrorState : ViewState() {
            /**
             * Keeps the rejected text in email so the field can show it next to the caution, with
             * the disabled button shown instead of the enabled one.
             */
            data class Validation(
                override val progressVisibility: Int = View.GONE,
                override val emailVisibility: Int = View.VISIBLE,
                override val cautionVisibility: Int = View.VISIBLE,
                override val buttonEnableVisibility: Int = View.GONE,
                override val buttonDisableVisibility: Int = View.VISIBLE,
                val email: String
            ) : ErrorState()

            /**
             * Carries no email, because it is produced when loading the stored email fails.
             */
            data class Network(
                override val progressVisibility: Int = View.GONE,
                override val emailVisibility: Int = View.VISIBLE,
                override val cautionVisibility: Int = View.GONE,
                override val buttonEnableVisibility: Int = View.GONE,
                override val buttonDisableVisibility: Int = View.VISIBLE
            ) : ErrorState()
        }
    }

    private val stateRelay: ft<ViewState> = ft.d0()
    /**
     * A PublishRelay only delivers to current subscribers, so a Proceed emitted while nothing
     * observes getSignal is not replayed later.
     */
    private val signalRelay: PublishRelay<Event2> = PublishRelay.create()

    override val disposables: CompositeDisposable = CompositeDisposable()

    fun getState(): RxObservable<ViewState> {
        return stateRelay
    }

    fun getSignal(): RxObservable<Event2> {
        return signalRelay
    }

    /**
     * Reaches the UI only as a one-time Proceed event on getSignal and leaves the view state
     * unchanged.
     */
    override fun onChallengeIssued() {
        signalRelay.accept(Event2.Proceed)
    }

    override fun onCleared() {
        disposables.dispose()
    }


    /*
        I/O
     */

    fun loadEmailSetting() {
        // Subscribing first sets Initial; the result then gives Ideal with the returned string as
        // email, or Network on error. Adding the subscription to disposables lets onCleared end
        // it.
        getAuthApi().accessTokenFlow()
            .subscribeOn(Schedulers.io())
            .observeOn(MainScheduler.get())
            .doOnSubscribe { stateRelay.accept(ViewState.Standby.Initial()) }
            .doOnError { stateRelay.accept(ViewState.ErrorState.Network()) }
            .doOnSuccess { stateRelay.accept(ViewState.Ideal(email = it)) }
            .subscribeSingleAndLogErrors()
            .addTo(disposables)
    }

    fun onEmailChanged(email: String) {
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            stateRelay.accept(ViewState.Ideal(email = email))
        } else {
            stateRelay.accept(ViewState.ErrorState.Validation(email = email))
        }
    }

    private var activeJob: Job? = null

    fun onEmailSubmit(email: String) {
        // A new job starts only if none exists or the previous one has finished, so a submit
        // during the save or the 1000 ms delay is dropped.
        if (activeJob == null || activeJob?.isActive == false) {
            activeJob?.cancel()
            // The job stays active for a second, so repeated submits in that time are ignored
            activeJob = viewModelScope.launch {
                submitEmail(email)
                delay(1000)

            }
        }
    }

    override fun getApp(): Application {
        return app
    }

    /**
     * These overrides hand the constructor dependencies to EmailLoginCallbacks; loadEmailSetting
     * also reads the repository through getAuthApi.
     */
    override fun getAuthApi() = userSettingUseCase
    override fun getIntentFactory() = appRouter

}
