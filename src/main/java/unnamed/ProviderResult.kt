/*
 * Outcome of obtaining a Provider: either the provider itself or an error message.
 */
package unnamed

private sealed class ProviderResult {
    data class Ok(val provider: Provider) : ProviderResult()

    data class Err(val errorMessage: String) : ProviderResult()
}
