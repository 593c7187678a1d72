/*
 * Parses an AVC decoder configuration record into an immutable value that holds the parameter-set
 * NAL units and the stream properties. parse skips the header, reads the size of the NAL length
 * field, and then collects every SPS and then every PPS through readNalUnit. Each readNalUnit call
 * moves the shared read position forward. If there is at least one SPS, the first one is decoded
 * by SpsUtil to fill in the dimensions, the other numeric fields and the codec string. A read past
 * the end of the data surfaces as a ParserException.
 */
package unnamed;

import androidx.media3.common.ParserException;

import java.util.ArrayList;
import java.util.List;

public final class AvcConfig {
    public final int chromaBitDepth;
    public final int cropBottom;
    public final int cropLeft;
    public final int cropRight;
    public final int cropTop;
    public final String codecs;
    public final int height;
    public final List<byte[]> initializationData;
    public final int lumaBitDepth;
    public final int nalUnitLengthFieldLength;
    public final float pixelWidthHeightRatio;
    public final int width;

    private AvcConfig(List<byte[]> initializationData, int nalUnitLengthFieldLength, int width, int height, int cropLeft, int cropTop, int cropRight, int cropBottom, int lumaBitDepth, int chromaBitDepth, float pixelWidthHeightRatio, String codecs) {
        this.initializationData = initializationData;
        this.nalUnitLengthFieldLength = nalUnitLengthFieldLength;
        this.width = width;
        this.height = height;
        this.cropLeft = cropLeft;
        this.cropTop = cropTop;
        this.cropRight = cropRight;
        this.cropBottom = cropBottom;
        this.lumaBitDepth = lumaBitDepth;
        this.chromaBitDepth = chromaBitDepth;
        this.pixelWidthHeightRatio = pixelWidthHeightRatio;
        this.codecs = codecs;
    }

    /**
     * Reads a two-byte unsigned length, notes where the unit begins, and skips that many bytes so
     * the next read starts right after the unit. It then passes that slice of the backing array to
     * ByteUtil.buildNalUnit.
     */
    private static byte[] readNalUnit(ParsableByteArray data) {
        int length = data.readUnsignedShort();
        int offset = data.getPosition();
        data.skipBytes(length);
        return ByteUtil.buildNalUnit(data.getData(), offset, length);
    }

    public static AvcConfig parse(ParsableByteArray data) throws ParserException {
        byte[] firstSpsNalBytes;
        int width;
        int height;
        int cropLeft;
        String codecs;
        int cropTop;
        int cropRight;
        int cropBottom;
        int lumaBitDepth;
        int chromaBitDepth;
        float pixelWidthHeightRatio;
        try {
            // The first four header bytes are not used here; reading starts at the length-size
            // byte.
            data.skipBytes(4);
            // Only the low two bits count, and they store the size minus one. For example, 0xFF
            // gives 3 + 1 = 4, so the possible results are 1 to 4.
            int nalUnitLengthFieldLength = (data.readUnsignedByte() & 3) + 1;
            // A size of 3 is rejected with IllegalStateException. That exception is not caught
            // below, so it reaches the caller as it is, not as a ParserException.
            if (nalUnitLengthFieldLength == 3) {
                throw new IllegalStateException();
            }
            List<byte[]> initializationData = new ArrayList<>();
            // Only the low five bits hold the SPS count. For example, 0xE1 & 31 gives 1.
            int numSequenceParameterSets = data.readUnsignedByte() & 31;
            for (int i = 0; i < numSequenceParameterSets; i++) {
                initializationData.add(readNalUnit(data));
            }
            // The PPS count uses the whole byte, so it can be up to 255. PPS units are appended
            // after all SPS units, so index 0 is the first SPS whenever one exists.
            int numPictureParameterSets = data.readUnsignedByte();
            for (int i2 = 0; i2 < numPictureParameterSets; i2++) {
                initializationData.add(readNalUnit(data));
            }
            if (numSequenceParameterSets > 0) {
                firstSpsNalBytes = initializationData.get(0);
                SpsUtil.SpsData spsData = SpsUtil.parseSpsNalUnit(initializationData.get(0), nalUnitLengthFieldLength, firstSpsNalBytes.length);
                width = spsData.width;
                height = spsData.height;
                cropLeft = spsData.bitDepthLumaMinus8;
                cropTop = spsData.bitDepthChromaMinus8;
                cropRight = spsData.colorSpace;
                cropBottom = spsData.colorRange;
                lumaBitDepth = spsData.colorTransfer;
                chromaBitDepth = spsData.maxNumReorderFrames;
                pixelWidthHeightRatio = spsData.pixelWidthHeightRatio;
                codecs = ByteUtil.buildAvcCodecString(spsData.profileIdc, spsData.constraintsFlagsAndReservedZero2Bits, spsData.levelIdc);
                // The two SpsData values read above are stored minus 8, so 8 is added back. A
                // stored 0 becomes 8.
                cropLeft += 8;
                cropTop += 8;
            } else {
                // With no SPS there is nothing to decode. The numeric fields get -1, the ratio
                // gets 1.0, codecs is null and chromaBitDepth is 16.
                width = -1;
                height = -1;
                cropLeft = -1;
                cropTop = -1;
                cropRight = -1;
                cropBottom = -1;
                lumaBitDepth = -1;
                pixelWidthHeightRatio = 1.0f;
                codecs = null;
                chromaBitDepth = 16;
            }
            return new AvcConfig(initializationData, nalUnitLengthFieldLength, width, height, cropLeft, cropTop, cropRight, cropBottom, lumaBitDepth, chromaBitDepth, pixelWidthHeightRatio, codecs);
        } catch (ArrayIndexOutOfBoundsException e) {
            // Truncated input shows up as ArrayIndexOutOfBoundsException from the byte reads. It
            // is wrapped as a malformed-container ParserException that keeps the cause.
            throw ParserException.createForMalformedContainer("Error parsing AVC config", e);
        }
    }
}
