/*
 * Declares an injection component that hands out the dispatching Android injector, builds child
 * components from a ChildComponentBuilder and exposes an IncomingConnectionListener. Each inject
 * method takes an object built elsewhere, such as the session, background workers or broadcast
 * receivers, and supplies its dependencies afterwards. A component comes from the nested Builder,
 * which must get a SessionModule before build is called.
 */
package unnamed

import dagger.android.DispatchingAndroidInjector
import jp.garrator.android.pairs.application.Session
import jp.garrator.android.pairs.receiver.ConfigurationChangeReceiver
import jp.garrator.android.pairs.receiver.login.LoginAppealReceiver
import jp.garrator.android.pairs.receiver.pickup.PickupReceiver
import jp.garrator.android.pairs.session.EnterHomeJustOnboardedWorker
import jp.garrator.android.pairs.session.ExitHomeJustOnboardedWorker
import jp.garrator.android.pairs.session.PeriodicCheckWorker
import jp.garrator.android.pairs.worker.RegisterCommitMembershipPhotoWorker
import jp.garrator.android.pairs.worker.UploadPhotoWorker

interface InjectionComponent {
    fun getDispatchingAndroidInjector(): DispatchingAndroidInjector<Any>
    fun createChildComponent(builder: ChildComponentBuilder): ChildComponent
    /**
     * Despite the getter's name, it returns an IncomingConnectionListener.
     */
    fun getPreferences(): IncomingConnectionListener

    fun injectSession(session: Session)
    fun injectPeriodicCheckWorker(worker: PeriodicCheckWorker)
	fun injectExitHomeJustOnboardedWorker(worker: ExitHomeJustOnboardedWorker)
	fun injectEnterHomeJustOnboardedWorker(worker: EnterHomeJustOnboardedWorker)
    fun injectUploadPhotoWorker(worker: UploadPhotoWorker)
    fun injectRegisterCommitMembershipPhotoWorker(worker: RegisterCommitMembershipPhotoWorker)
    fun injectLoginAppealReceiver(loginAppealReceiver: LoginAppealReceiver)
	fun injectPickupReceiver(injectPickupReceiver: PickupReceiver)
    fun injectConfigurationChangeReceiver(injectConfigurationChangeReceiver: ConfigurationChangeReceiver)

    interface Builder {
        // Returns the builder itself, so setModule and build can be chained.
        fun setModule(module: SessionModule): InjectionComponent.Builder

        fun build(): InjectionComponent
    }
}
