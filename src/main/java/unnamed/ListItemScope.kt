/*
 * The scope of a lazy list's item content (Compose foundation's LazyItemScope) under the name that
 * the list items' lambdas take.
 */
package unnamed

typealias ListItemScope = androidx.compose.foundation.lazy.LazyItemScope
