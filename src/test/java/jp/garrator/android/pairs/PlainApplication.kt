// The tests' application (robolectric.properties), in place of the manifest's Pairs, which builds the
// whole app (its store, sessions and outside SDKs) at its start: a plain Application whose injector
// (the activities' AndroidInjection.inject) injects nothing, each test giving the objects it needs
// itself. The start (StartApp, the launch routing's test) runs under the app's own Pairs.
// Tests whose screens are injected through the app extend it (so that they get the mending below too).
//
// Before each test it also mends Compose's UI dispatcher, which is one per JVM: it keeps the first
// test's Choreographer, and a dispatch that a test's end left posted is dropped when Robolectric resets
// the main looper, after which the dispatcher posts nothing more (later screens stop recomposing). So it
// is pointed at this test's Choreographer, and a dispatch left pending is posted again.
package jp.garrator.android.pairs

import android.app.Application
import android.os.Handler
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.lang.reflect.Method
import kotlin.coroutines.ContinuationInterceptor
import org.robolectric.TestLifecycleApplication

open class PlainApplication : Application(), HasAndroidInjector, TestLifecycleApplication {
    override fun androidInjector(): AndroidInjector<Any> = AndroidInjector { }

    // The JVM's default uncaught-exception handler, set once as a device has one: Mixpanel's (which a
    // MixpanelAPI, made by earlier tests, installs for the whole JVM) hands an uncaught exception on to the
    // default one, and with none it ends the JVM (System.exit(10)); this prints the exception instead,
    // as the JVM does with no handler.
    override fun onCreate() {
        super.onCreate()
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler { thread, error ->
                System.err.println("uncaught in ${thread.name}:")
                error.printStackTrace()
            }
        }
    }

    override fun beforeTest(method: Method) {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        val choreographer = Choreographer.getInstance()
        field(dispatcher, "choreographer").set(dispatcher, choreographer)
        field(dispatcher.frameClock, "choreographer").set(dispatcher.frameClock, choreographer)
        val trampoline = field(dispatcher, "scheduledTrampolineDispatch")
        val frame = field(dispatcher, "scheduledFrameDispatch")
        if (trampoline.getBoolean(dispatcher) || frame.getBoolean(dispatcher)) {
            val callback = field(dispatcher, "dispatchCallback").get(dispatcher)
            trampoline.setBoolean(dispatcher, true)
            frame.setBoolean(dispatcher, true)
            (field(dispatcher, "handler").get(dispatcher) as Handler).post(callback as Runnable)
            choreographer.postFrameCallback(callback as Choreographer.FrameCallback)
        }
    }

    override fun prepareTest(test: Any) = Unit

    override fun afterTest(method: Method) = Unit

    private fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
}
