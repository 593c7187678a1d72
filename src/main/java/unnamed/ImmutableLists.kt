/*
 * The app's names for kotlinx.collections.immutable's ImmutableList: the list type under its three
 * names, the conversions to it and an empty one, and the factory object that screens' UI states
 * use (under two names). The empty lists are persistent lists, so a builder can start from them.
 */
package unnamed

import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList as toKotlinxImmutableList

typealias ImmutableList<E> = kotlinx.collections.immutable.ImmutableList<E>
typealias ImmutableList2<E> = kotlinx.collections.immutable.ImmutableList<E>
typealias ImmutableList3<E> = kotlinx.collections.immutable.ImmutableList<E>

typealias CollectionUtils = ImmutableListFactory

fun <T> Iterable<T>.toImmutableList(): ImmutableList<T> = toKotlinxImmutableList()

fun <T> Sequence<T>.toImmutableList(): ImmutableList<T> = toKotlinxImmutableList()

fun <T> Iterable<T>.toImmutableList2(): ImmutableList2<T> = toKotlinxImmutableList()

fun <T> emptyImmutableList(): ImmutableList<T> = persistentListOf()

object ImmutableListFactory {
    fun <T> empty(): PersistentList<T> = persistentListOf()

    fun <T> emptyList(): PersistentList<T> = persistentListOf()

    fun <T> emptyImmutableList(): PersistentList<T> = persistentListOf()

    fun <T> emptyReadOnlyList(): PersistentList<T> = persistentListOf()

    fun <T> emptyPersistentList(): PersistentList<T> = persistentListOf()

    fun <T> emptyBuildableList(): PersistentList<T> = persistentListOf()

    fun <T> persistentItemsOf(): PersistentList<T> = persistentListOf()

    fun <T> create(): ImmutableList<T> = persistentListOf()

    fun <T> of(vararg items: T): ImmutableList<T> = persistentListOf(*items)

    fun <T> listOf(vararg items: T): ImmutableList<T> = persistentListOf(*items)

    fun <T> immutableListOf(vararg items: T): ImmutableList<T> = persistentListOf(*items)

    fun <T> create(items: Iterable<T>): ImmutableList<T> = items.toKotlinxImmutableList()

    fun <T> of(items: Iterable<T>): ImmutableList<T> = items.toKotlinxImmutableList()

    fun <T> from(items: Iterable<T>): ImmutableList<T> = items.toKotlinxImmutableList()

    fun <T> immutableOf(items: Iterable<T>): ImmutableList<T> = items.toKotlinxImmutableList()

    fun <T> toImmutableList(items: Iterable<T>): ImmutableList<T> = items.toKotlinxImmutableList()

    fun <T> toFrozenList(items: Iterable<T>): ImmutableList<T> = items.toKotlinxImmutableList()
}
