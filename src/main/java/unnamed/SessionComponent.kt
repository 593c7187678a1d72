/*
 * The per-environment part of the dependency graph: Pairs builds one for each Environment from
 * SessionModule(environment) (EnvironmentComponent), and each Session builds its own from that one.
 * It injects the Session's handlers and repositories, and (SessionInjector) the activities and
 * fragments of the session through dagger-android, and the session's workers and receivers.
 */
package unnamed

import dagger.android.AndroidInjector
import jp.garrator.android.pairs.application.Session
import jp.garrator.android.pairs.receiver.ConfigurationChangeReceiver
import jp.garrator.android.pairs.receiver.IncomingConnectionReceiver
import jp.garrator.android.pairs.receiver.login.LoginAppealReceiver
import jp.garrator.android.pairs.receiver.pickup.PickupReceiver
import jp.garrator.android.pairs.session.EnterHomeJustOnboardedWorker
import jp.garrator.android.pairs.session.ExitHomeJustOnboardedWorker
import jp.garrator.android.pairs.session.PeriodicCheckWorker
import jp.garrator.android.pairs.worker.RegisterCommitMembershipPhotoWorker
import jp.garrator.android.pairs.worker.UploadPhotoWorker

interface EnvironmentComponent {
    fun sessionComponentBuilder(): SessionComponent.Builder
}

interface SessionInjector {
    fun androidInjector(): AndroidInjector<Any>

    // The session's workers, which WorkManager builds and which ask Pairs.sessionStore for this.
    fun inject(worker: PeriodicCheckWorker)

    fun inject(worker: EnterHomeJustOnboardedWorker)

    fun inject(worker: ExitHomeJustOnboardedWorker)

    fun inject(worker: UploadPhotoWorker)

    fun inject(worker: RegisterCommitMembershipPhotoWorker)

    // The session's receivers, which the system builds; each injects itself under these names.
    fun unregisterLoginAppeal(receiver: LoginAppealReceiver)

    fun unregisterPickup(receiver: PickupReceiver)

    fun unregister(receiver: ConfigurationChangeReceiver)

    // The push receiver (FcmReceiver) adds the app's module to this injector and injects itself (unnamed/PushGraph.kt).
    fun plus(module: PairsInitializer): PushInjector = PushInjector(this)

    // The phone-state receiver (IncomingConnectionReceiver) registers with this; the session's entry injects it.
    val connectionStore: ConnectionStore
        get() = ConnectionStore(object : IncomingConnectionListener {
            override fun onIncomingConnection(incomingConnectionReceiver: IncomingConnectionReceiver) =
                androidInjector().inject(incomingConnectionReceiver)
        })
}

interface SessionComponent : EnvironmentComponent, SessionInjector {
    fun inject(session: Session)

    interface Builder {
        fun sessionModule(module: SessionModule): Builder

        fun build(): SessionComponent
    }
}
