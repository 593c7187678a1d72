/*
 * Turns each BoostAction dispatched on the background task into a per-second series of
 * BoostDuration values tagged with that action's objectId, and pushes them into durationSubject.
 * The pipeline is subscribed once in the constructor and added to the session's composite
 * disposable. observeDurations then hands callers the subject through hide() rather than the
 * subject itself.
 */
package jp.garrator.android.pairs.boost.data.repository

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import unnamed.BackgroundTask
import unnamed.BaseStore
import unnamed.BoostAction
import unnamed.BoostDuration
import unnamed.DisposableHolder

class BoostDurationStore(
    dispatcher: BackgroundTask,
    sessionDisposable: DisposableHolder
) : BaseStore<BoostDuration>(dispatcher) {

    /**
     * Shared sink: init is its only writer and observeDurations its only reader.
     */
    protected open val durationSubject: PublishSubject<BoostDuration> = PublishSubject.create()

    init {
        // Tick n maps to seconds - n - 1, so seconds = 3 gives 2, 1, 0 and then -1 on the fourth
        // tick, which the it >= 0 check tests.
        dispatcher.observe(BoostAction::class.java)
            .distinctUntilChanged()
            .switchMap { action ->
                val targetSec: Int = action.seconds
                // Counts the boost's remaining seconds down, one step per second.
                Observable.interval(1L, TimeUnit.SECONDS)
                    .map { targetSec - it.toInt() - 1 }
                    .startWith(targetSec)
                    .takeWhile { it >= 0 }
                    .map { count ->
                        BoostDuration(
                            objectId = action.objectId,
                            value = count,
                            maxSeconds = action.maxSeconds,
                        )
                    }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = durationSubject::onNext
            )
            .addTo(sessionDisposable.compositeDisposable())
    }

    fun observeDurations(): Observable<BoostDuration> {
        return durationSubject.hide()
    }
}
