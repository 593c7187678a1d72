/*
 * Builds a new Holder with the same databases and view.get() as its view.
 */
package unnamed

fun<T: Provider4<out T>> Holder<T>.copy(): Holder<T> =
    Holder(
        databases = databases,
        view = view.get(),
    )
