/*
 * Bottom-sheet base that injects itself on attach and returns the injected dispatcher as its
 * androidInjector.
 */
package unnamed

import android.content.Context
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject

abstract class InjectedBottomSheet : BottomSheetDialogFragment(), InjectorHost {

    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    override fun androidInjector(): AndroidInjector<Any> = androidInjector

    override fun onAttach(context: Context) {
        // Injection precedes super.onAttach, so androidInjector is set before the superclass
        // attach code runs.
        FragmentInjection.inject(this)
        super.onAttach(context)
    }
}
