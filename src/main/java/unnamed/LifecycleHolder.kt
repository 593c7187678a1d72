/*
 * Lifecycle's LifecycleOwner under the name the files use: a single read-only Lifecycle property
 * to supply.
 */
package unnamed

/**
 * LifecycleOwner から取り出した Lifecycle を提供する IF
 */
typealias LifecycleHolder = androidx.lifecycle.LifecycleOwner
