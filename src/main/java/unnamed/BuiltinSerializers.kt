/*
 * Exposes serializers for primitives, unsigned types, arrays, collections, tuples, Duration and
 * Uuid. Each is offered either as an extension on the type's companion or as a top-level function.
 * Each call either hands back a shared object or builds a new composite from the element, key or
 * value serializers it is given, so callers never name the implementing classes.
 * nullableSerializer adds null support only where the descriptor lacks it.
 */
package unnamed

import kotlin.reflect.KClass
import kotlin.time.Duration
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.serialization.KSerializer

public fun Int.Companion.intSerializer(): KSerializer<Int> = IntSerializer

public fun Long.Companion.longSerializer(): KSerializer<Long> = LongSerializer

public fun Short.Companion.shortSerializer(): KSerializer<Short> = ShortSerializer

public fun String.Companion.stringSerializer(): KSerializer<String> = StringSerializer

@OptIn(ExperimentalUnsignedTypes::class)
public fun UByte.Companion.unsignedByteSerializer(): KSerializer<UByte> = UByteSerializer

@OptIn(ExperimentalUnsignedTypes::class)
public fun UInt.Companion.unsignedIntSerializer(): KSerializer<UInt> = UIntSerializer

@OptIn(ExperimentalUnsignedTypes::class)
public fun ULong.Companion.unsignedLongSerializer(): KSerializer<ULong> = ULongSerializer

@OptIn(ExperimentalUnsignedTypes::class)
public fun UShort.Companion.unsignedShortSerializer(): KSerializer<UShort> = UShortSerializer

/**
 * Unit is itself an object with no companion, so this extends the Unit value and is called as
 * Unit.unitSerializer().
 */
public fun Unit.unitSerializer(): KSerializer<Unit> = UnitSerializer

public fun Duration.Companion.durationSerializer(): KSerializer<Duration> = DurationSerializer

@OptIn(ExperimentalUuidApi::class)
public fun Uuid.Companion.uuidSerializer(): KSerializer<Uuid> = UuidSerializer

/**
 * The KClass travels with the element serializer because a generic Array<E> cannot be allocated
 * from E alone at runtime. E may be a subtype of T, for example T = Number with an Int element
 * serializer.
 */
public fun <T : Any, E : T> objectArraySerializer(
  kClass: KClass<T>,
  elementSerializer: KSerializer<E>,
): KSerializer<Array<E>> = ArraySerializer(kClass, elementSerializer)

public fun booleanArraySerializer(): KSerializer<BooleanArray> = BooleanArraySerializer

public fun byteArraySerializer(): KSerializer<ByteArray> = ByteArraySerializer

public fun charArraySerializer(): KSerializer<CharArray> = CharArraySerializer

public fun doubleArraySerializer(): KSerializer<DoubleArray> = DoubleArraySerializer

public fun floatArraySerializer(): KSerializer<FloatArray> = FloatArraySerializer

public fun intArraySerializer(): KSerializer<IntArray> = IntArraySerializer

public fun <T> listSerializer(elementSerializer: KSerializer<T>): KSerializer<List<T>> =
    ListSerializer(elementSerializer)

public fun longArraySerializer(): KSerializer<LongArray> = LongArraySerializer

public fun <K, V> mapEntrySerializer(
  keySerializer: KSerializer<K>,
  valueSerializer: KSerializer<V>,
): KSerializer<Map.Entry<K, V>> = MapEntrySerializer(keySerializer, valueSerializer)

/**
 * Builds a map serializer from one serializer for keys and one for values, with a new instance on
 * each call.
 */
public fun <K, V> mapSerializer(
  keySerializer: KSerializer<K>,
  valueSerializer: KSerializer<V>,
): KSerializer<Map<K, V>> = LinkedHashMapSerializer(keySerializer, valueSerializer)

/**
 * Nothing has no companion object, so this is a plain top-level function rather than an extension.
 */
public fun nothingSerializer(): KSerializer<Nothing> = NothingSerializer

public fun <K, V> pairSerializer(
  keySerializer: KSerializer<K>,
  valueSerializer: KSerializer<V>,
): KSerializer<Pair<K, V>> = PairSerializer(keySerializer, valueSerializer)

public fun <T> setSerializer(elementSerializer: KSerializer<T>): KSerializer<Set<T>> =
    SetSerializer(elementSerializer)

public fun shortArraySerializer(): KSerializer<ShortArray> = ShortArraySerializer

public fun <A, B, C> tripleSerializer(
  aSerializer: KSerializer<A>,
  bSerializer: KSerializer<B>,
  cSerializer: KSerializer<C>,
): KSerializer<Triple<A, B, C>> = TripleSerializer(
    aSerializer, bSerializer, cSerializer
)

@OptIn(ExperimentalUnsignedTypes::class)
public fun uByteArraySerializer(): KSerializer<UByteArray> = UByteArraySerializer

@OptIn(ExperimentalUnsignedTypes::class)
public fun uIntArraySerializer(): KSerializer<UIntArray> = UIntArraySerializer

@OptIn(ExperimentalUnsignedTypes::class)
public fun uLongArraySerializer(): KSerializer<ULongArray> = ULongArraySerializer

@OptIn(ExperimentalUnsignedTypes::class)
public fun uShortArraySerializer(): KSerializer<UShortArray> = UShortArraySerializer

/**
 * Returns this serializer if its descriptor is already nullable, else wraps it.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Any> KSerializer<T>.nullableSerializer(): KSerializer<T?> =
    if (descriptor.isNullable) {
      // The descriptor is already nullable, so the same instance is returned. The unchecked cast
      // only widens the type parameter to T?.
      this as KSerializer<T?>
    } else {
      // Otherwise a SerializerWrapper is built around this serializer, a new one on each call.
      SerializerWrapper(this)
    }

public fun Boolean.Companion.booleanSerializer(): KSerializer<Boolean> = BooleanSerializer

public fun Byte.Companion.byteSerializer(): KSerializer<Byte> = ByteSerializer

public fun Char.Companion.charSerializer(): KSerializer<Char> = CharSerializer

public fun Double.Companion.doubleSerializer(): KSerializer<Double> = DoubleSerializer

/**
 * Float is the one primitive here served by PrimitiveFloatSerializer rather than a same-named
 * FloatSerializer.
 */
public fun Float.Companion.floatSerializer(): KSerializer<Float> = PrimitiveFloatSerializer
