/*
 * Builds view models by turning the requested Java class into a KClass and letting
 * ViewModelRegistry create the instance from the extras and the initializers given to the
 * constructor.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras

class ViewModelFactory(
        private vararg val initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    override fun <VM : ViewModel> create(
            modelClass: Class<VM>,
            extras: CreationExtras
    ): VM {
        val kClass = KClassFactory.of(modelClass)
        val viewModel: ViewModel = ViewModelRegistry.build(
                kClass,
                extras,
                *initializers
        )
        // Because of erasure, a result of the wrong type is not caught here but where the caller
        // uses it.
        @Suppress("UNCHECKED_CAST")
        return viewModel as VM
    }
}
