package unnamed

class ShardedMap <K, V> (
  m: MapStorage<K, V>
) : BaseMap<K, V, Map.Entry<K, V>>(
  m, Array<Bucket<K, V>>(8) { BucketImpl() }
) {
}
