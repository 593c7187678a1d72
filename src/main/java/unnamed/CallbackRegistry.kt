/*
 * Forwards a field's new value to its registered AutofillFormState's onValueChange, skipping
 * unregistered fields.
 */
package unnamed

class CallbackRegistry {

  val callbacks = mutableMapOf<Int, AutofillFormState>()

  fun dispatch(field: Int, value: String) = callbacks
    .get(field)
    ?.onValueChange
    ?.let { it(value) }
}
