/*
 * Scans an mp4 smta atom's child atoms for a saut child, reads up to two (field, subvalue) short
 * pairs from it and turns them into one SmtaMetadataEntry. readSmtaValue turns the type field into
 * the entry's first value and may read more bytes from the same buffer.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.mp4.SmtaMetadataEntry;

/** Parser for smta metadata in mp4 files. */
public final class SmtaMetadataParser {

  /**
   * Maps a type code to a value: 12 gives 240 and 13 gives 120, while 21 reads the value from a
   * nested srfr atom. Any other code, or a srfr atom that is truncated, shorter than 12 bytes or
   * of another type, gives the sentinel -2147483647.
   */
  private static int readSmtaValue(int index, ParsableByteArray smta, int smtaAtomEnd) {
    switch (index) {
      case 12:
        return 240;
      case 13:
        return 120;
      case 21:
        if (smta.bytesLeft() < 8 || smta.getPosition() + 8 > smtaAtomEnd) {
          break;
        }
        int secondsAtomSize = smta.readInt();
        int secondsAtomType = smta.readInt();
        if (secondsAtomSize < 12 || secondsAtomType != 0x73726672 /* srfr */) {
          break;
        }
        return smta.readUnsignedIntToInt();
    }
    return -2147483647;
  }

  /**
   * Parses the content of a smta atom.
   *
   * @param smta The atom data.
   * @param smtaAtomEnd The byte offset of the end of the enclosing atom.
   * @return The parsed metadata, or null.
   */
  public static Metadata parseSmtaMetadata(ParsableByteArray smta, int smtaAtomEnd) {
    // Skip the full atom header.
    smta.skipBytes(12);

    while (smta.getPosition() < smtaAtomEnd) {
      int mcvdAtomPosition = smta.getPosition();
      int mcvdAtomSize = smta.readInt();
      int mcvdAtomType = smta.readInt();
      if (mcvdAtomType == 0x73617574) { // saut
        if (mcvdAtomSize < 16) {
          return null;
        }
        smta.skipBytes(4); // NULL 4 bytes

        int value = 0;
        int type = -1;
        // Reads exactly two pairs. Field 0 sets the type, field 1 sets the value and other fields
        // are dropped, so without field 0 the type stays -1 and the parse yields null.
        for (int attempt = 0; attempt < 2; attempt++) {
          int fieldNumber = smta.readUnsignedShort();
          int subvalue = smta.readUnsignedShort();

          if (fieldNumber == 0) {
            type = subvalue;
          } else if (fieldNumber == 1) {
            value = subvalue;
          }
        }

        int index = readSmtaValue(type, smta, smtaAtomEnd);
        if (index == -2147483647) {
          return null;
        }
        return new Metadata(new SmtaMetadataEntry(index, value));
      }
      smta.setPosition(mcvdAtomPosition + mcvdAtomSize);
    }
    return null;
  }
}
