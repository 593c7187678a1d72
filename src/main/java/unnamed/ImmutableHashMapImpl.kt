/*
 * Iterates a persistent hash map trie from the given root through the library base iterator, with
 * V as the element type and eight ValueIterator slots created up front.
 */
package unnamed

import kotlinx.collections.immutable.implementations.immutableMap.PersistentHashMapBaseIterator
import kotlinx.collections.immutable.implementations.immutableMap.TrieNode
import kotlinx.collections.immutable.implementations.immutableMap.TrieNodeBaseIterator

class ImmutableHashMapImpl<K, V>(
    node: TrieNode<K, V>
) : PersistentHashMapBaseIterator<K, V, V>(
    node,
    Array<TrieNodeBaseIterator<K, V, V>>(8) { ValueIterator<K, V>() }
)
