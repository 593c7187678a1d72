/*
 * Buffers analytics events in memory and, once more than LIMIT_COUNT have built up or write is
 * called, hands a snapshot to a coroutine that reloads the current user, turns each event into
 * JSON for that user, and submits the combined JSON to the file handler. getState discards both
 * the buffered events and the handler's stored data. release walks the log directory, sending each
 * file and removing it once it has been sent. The buffer is a plain list with no locking.
 */
package jp.garrator.android.pairs.analytics.bulk

import android.app.Application
import io.reactivex.rxkotlin.subscribeBy
import jp.garrator.android.pairs.core.main.legacy.android.value.EventParameter
import kotlinx.coroutines.launch
import unnamed.AnalyticsFileHandler
import unnamed.AppCoroutineScope
import unnamed.Environment2
import unnamed.EventController
import unnamed.Ex3
import unnamed.MeRepository2
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import unnamed.WorkerDispatcher2
import unnamed.addTo
import unnamed.uv1

class AnalyticsLogHandler(
    private val application: Application,
    private val environment: Environment2,

    private val scope: AppCoroutineScope,
    private val disposable: Ex3,

    private val meRepository: MeRepository2,
    private val workerDispatcher: WorkerDispatcher2,
    private val analyticsUseCase: AnalyticsFileHandler
) : EventController {

    private val events = mutableListOf<EventParameter>()

    override fun initialize() {
        workerDispatcher.schedulePeriodicCheck()
    }

    override fun handleEvent(parameter: EventParameter) {
        events.add(parameter)
        // The check is strictly greater than, so the flush happens on the 101st event.
        if (events.size > LIMIT_COUNT) {
            write()
        }
    }

    override fun write() {
        if (events.isEmpty()) return
        // The buffer is copied and then cleared, so events added while the coroutine runs go to
        // the next batch. If reloading the user fails, this copy is never submitted.
        val copyEvents = events.toList()
        events.clear()
        scope.launch {
            meRepository.reloadMe().onSuccess { me ->
                val builder = uv1()
                copyEvents.forEach { event ->
                    builder.a(event.toEvent(me).toJson())
                }
                builder.b().also { json ->
                    analyticsUseCase.submitJson(json)
                }
            }
        }
    }

    override val state: Completable get() = Completable.create { emitter ->
        events.clear()
        analyticsUseCase.clear()
        emitter.onComplete()
    }

    override fun release() {
        // listFiles returns null when the directory is missing or cannot be read, so the loop is
        // skipped in that case.
        val files = environment.getLogFile(context = application).listFiles()
        if (files != null) {
            for (file in files) {
                // Each file's subscription is added to the shared composite, so all of them are
                // held together.
                analyticsUseCase.loadFile(file)
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(onComplete = {
                        analyticsUseCase.saveFile(file)
                    })
                    .addTo(disposable.composite())
            }
        }
    }

    companion object {
        private const val LIMIT_COUNT = 100
    }

}
