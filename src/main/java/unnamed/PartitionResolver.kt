/*
 * Resolves a region in three steps: first an exact region entry merged over its partition's base
 * config, then the first partition whose regex matches, then the partition with id "aws".
 */
package unnamed

/**
 * Helper utility to inspect a discovered partition list to compute the applicable partition
 * configuration for a specific runtime supplied region or pseudo region
 */
internal object PartitionResolver {
    fun resolve(partitions: List<Partition>, region: String?): PartitionConfig? {
        // A null region yields null, and so does a miss on all three lookups.
        if (region == null) return null
        // exact match for a specific region
        partitions.firstOrNull { it.regions.containsKey(region) }?.let { partition ->
            // merge with base partition
            val partitionRegionConfig = partition.regions[region]!!
            return partition.baseConfig.merge(partitionRegionConfig)
        }

        // a partition whose pattern matches the region, else the "aws" partition
        return partitions.firstOrNull { region.matches(it.regionRegex) }?.baseConfig
            ?: partitions.firstOrNull { it.id == "aws" }?.baseConfig
    }
}
