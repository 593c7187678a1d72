/*
 * Subscribes to EmailChallengeAction events in its constructor and records each event's email and
 * token in two relays. The token stays readable as a current value and as an observable stream.
 * The subscription is added to the supplied disposable bag, so its lifetime follows that bag.
 */
package unnamed

import io.reactivex.Observable
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.setting.domain.usecase.SettingAction

class SettingChallengeTokenStore(dispatcher: BackgroundTask, disposable: DisposableBag) {
    private val settingValueSubject = ValueRelay.create<String>()
    private val challengeToken = ValueRelay.create<String>()

    init {
        dispatcher.observe(SettingAction.EmailChallengeAction::class.java)
            .subscribeBy(onNext = ::onSettingChanged)
            .addTo(disposable.composite())
    }

    private fun onSettingChanged(it: SettingAction.EmailChallengeAction) {
        settingValueSubject.accept(it.email)
        challengeToken.accept(it.token)
    }

    /**
     * Reads the relay's latest token on each access rather than caching it.
     */
    val currentChallengeToken: String get() = challengeToken.value

    fun getChallengeToken(): Observable<String> {
        return challengeToken
    }
}
