/*
 * The per-environment part of the dependency graph: Pairs builds one for each Environment from
 * SessionModule(environment) (EnvironmentComponent), and each Session builds its own from that one.
 * It injects the Session's handlers and repositories, and (SessionInjector) the activities and
 * fragments of the session through dagger-android.
 */
package unnamed

import dagger.android.AndroidInjector
import jp.garrator.android.pairs.application.Session

interface EnvironmentComponent {
    fun sessionComponentBuilder(): SessionComponent.Builder
}

interface SessionInjector {
    fun androidInjector(): AndroidInjector<Any>
}

interface SessionComponent : EnvironmentComponent, SessionInjector {
    fun inject(session: Session)

    interface Builder {
        fun sessionModule(module: SessionModule): Builder

        fun build(): SessionComponent
    }
}
