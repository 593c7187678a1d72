/*
 * Saves each action log on the IO scheduler and logs any errors. The subscription is added to the
 * composite disposable of the injected Disposable rather than being returned.
 */
package unnamed

class ActionLogSaver(
    private val disposable: DisposableHolder,
    private val actionLogRepository: ActionLogRepository,
) {
    fun logAction(actionLog: ActionLog) {
        val saveActionLog = actionLogRepository.sendActionLog(actionLog)
            .subscribeOn(IoScheduler.io())
            .subscribeAndLogErrors()
        saveActionLog.addTo(disposable.compositeDisposable())
    }
}
