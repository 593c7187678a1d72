/*
 * Holds a fixed, immutable list of three Provider5 objects in the order declared.
 */
package unnamed

val items: ImmutableList2<Provider5> = CollectionUtils.immutableListOf(
    arrayOf<Provider5>(
        ResourceIdProvider,
        CacheProvider,
        FallbackProvider,
    )
)
