/*
 * Holds a list of adapters; the empty companion lets extensions be declared on it.
 */
package unnamed

import aws.sdk.kotlin.services.textract.model.Adapter

data class AdaptersConfig(val adapters: List<Adapter>) {
    companion object
}
