/*
 * Reads an Orientation from struct-shaped input by declaring Pitch, Roll and Yaw as float fields.
 * It then asks the deserializer for field indexes one at a time and feeds each value to an
 * Orientation.Builder. Fields that never appear are simply never set, and the builder runs
 * correctErrors before building.
 */
package unnamed

fun deserializeOrientation(deserializer: Deserializer): Orientation {
    val builder = Orientation.Builder()
    val pitchDescriptor = FieldDescriptor(SerialKind.Float, SerialName("Pitch"))
    val rollDescriptor = FieldDescriptor(SerialKind.Float, SerialName("Roll"))
    val yawDescriptor = FieldDescriptor(SerialKind.Float, SerialName("Yaw"))

    val objectDescriptor = ObjectDescriptor.build {
        field(pitchDescriptor)
        field(rollDescriptor)
        field(yawDescriptor)
    }

    val fieldIterator = deserializer.deserializeStruct(objectDescriptor)
    loop@ while (true) {
        when (fieldIterator.findNextFieldIndex()) {
            pitchDescriptor.index -> {
                builder.pitch(fieldIterator.deserializeFloat())
            }

            rollDescriptor.index -> {
                builder.roll(fieldIterator.deserializeFloat())
            }

            yawDescriptor.index -> {
                builder.yaw(fieldIterator.deserializeFloat())
            }

            // A null index means the struct has no more fields, which ends the loop.
            null -> break@loop

            else -> {
                // Fields that are not known are skipped.
                fieldIterator.skipValue()
            }
        }
    }

    builder.correctErrors()
    return builder.build()
}
