/*
 * Walks a persistent hash map's trie from the given root node, yielding keys, using eight
 * preallocated key iterators handed to the base iterator.
 */
package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBaseIterator
import kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator

class PersistentMapIterator<K, V>(
    node: TrieNode<K, V>
) : PersistentHashMapBaseIterator<K, V, K>(
    node,
    Array<TrieNodeBaseIterator<K, V, K>>(8) { PersistentMapKeysIterator<K, V>() }
)
