/*
 * Creates a view model through a factory, trying the call that takes extras first and falling back
 * to the factory's other methods one at a time.
 */
package unnamed

object ViewModelCreation {
    @JvmStatic
    fun <VM : BaseViewModel> createViewModel(
        factory: androidx.lifecycle.B.c,
        modelClass: KClass<VM>,
        extras: CreationExtras
    ): VM {
        // An AbstractMethodError means the factory's class has no body for that method, so the
        // next one is tried instead; the result is then cast to VM unchecked.
        return try {
            factory.a(modelClass, extras)
        } catch (e: AbstractMethodError) {
            try {
                @Suppress("NO_REFLECTION_IN_CLASS_PATH")
                factory.c(ClassMappings.javaClassOf(modelClass), extras)
            } catch (e: AbstractMethodError) {
                @Suppress("NO_REFLECTION_IN_CLASS_PATH")
                factory.b(ClassMappings.javaClassOf(modelClass))
            }
        } as VM
    }
}
