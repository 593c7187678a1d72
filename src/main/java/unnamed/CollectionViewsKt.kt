/*
 * Extension factories that wrap a source iterator, collection, list, set or multimap in a view
 * that converts elements as they are accessed. src2Dest turns stored elements into the exposed
 * type when reading. dest2Src turns incoming values back into the source type for writes and
 * lookups. The wrapper keeps the receiver as its backing store instead of copying it, so changes
 * made through either side are visible in the other.
 */
package unnamed

import aws.smithy.kotlin.runtime.collections.MutableMultiMap
import aws.smithy.kotlin.runtime.collections.views.MutableMultiMapView

fun <Src, Dest> MutableListIterator<Src>.mappedListIterator(
    src2Dest: (Src) -> Dest,
    dest2Src: (Dest) -> Src,
): MappedListIterator<Src, Dest> = MappedListIterator(this, src2Dest, dest2Src)

fun <Src, Dest> Iterator<Src>.mappedIterator(
    src2Dest: (Src) -> Dest,
): MappedMutableIterator<Src, Dest> = MappedMutableIterator(this, src2Dest)

fun <Src, Dest> MutableCollection<Src>.mappedCollection(
    src2Dest: (Src) -> Dest,
    dest2Src: (Dest) -> Src,
): MappedMutableCollection<Src, Dest> = MappedMutableCollection(this, src2Dest, dest2Src)

fun <Src, Dest> Iterator<Src>.mappedReadOnlyIterator(
    src2Dest: (Src) -> Dest,
): MappingIterator<Src, Dest> = MappingIterator(this, src2Dest)

fun <Src, Dest> MutableList<Src>.mappedList(
    src2Dest: (Src) -> Dest,
    dest2Src: (Dest) -> Src,
): MappedList<Src, Dest> = MappedList(this, src2Dest, dest2Src)

fun <Src, Dest> MutableSet<Src>.mappedSet(
    src2Dest: (Src) -> Dest,
    dest2Src: (Dest) -> Src,
): MappedSet<Src, Dest> = MappedSet(this, src2Dest, dest2Src)

/**
 * Keys and values are converted separately, so this takes four functions: one for each direction,
 * for keys and for values.
 */
fun <KSrc, KDest, VSrc, VDest> MutableMultiMap<KSrc, VSrc>.mappedMultiMap(
    kSrc2Dest: (KSrc) -> KDest,
    kDest2Src: (KDest) -> KSrc,
    vSrc2Dest: (VSrc) -> VDest,
    vDest2Src: (VDest) -> VSrc
): MutableMultiMapView<KSrc, KDest, VSrc, VDest> =
    MutableMultiMapView(
        this,
        kSrc2Dest,
        kDest2Src,
        vSrc2Dest,
        vDest2Src
    )

/**
 * The declared type is the plain read-only Collection, so callers get no access to mutation.
 */
fun <Src, Dest> Collection<Src>.mappedReadOnlyCollection(
    src2Dest: (Src) -> Dest,
    dest2Src: (Dest) -> Src,
): Collection<Dest> = MappedReadOnlyCollection(this, src2Dest, dest2Src)
