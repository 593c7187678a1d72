/*
 * The shot-date splash's one-shot events (ShotDateSplashViewModel to ShotDateSplashFragment): on to the theme list
 * (EventReceiver, NoOpHandler), on to the tutorial (RegistrationFlowStart, SecondaryEvent), or, when the state
 * can't be read, close the shot date (AdjustResult, FinishEvent).
 */
package unnamed

interface SplashEvent {
    companion object {
        val AdjustResult: SplashEvent get() = FinishEvent
        val EventReceiver: SplashEvent get() = NoOpHandler
        val RegistrationFlowStart: SplashEvent get() = SecondaryEvent
    }
}

object FinishEvent : SplashEvent

object SecondaryEvent : SplashEvent
