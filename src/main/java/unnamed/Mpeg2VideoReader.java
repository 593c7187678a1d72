/*
 * Splits an MPEG-2 video elementary stream into samples. a() writes every incoming byte to the
 * track output at once and scans it for start codes. A sample is closed when a later picture or
 * sequence header start code arrives, so sample sizes come from running byte counts rather than
 * from buffered data. Until the format is sent, bytes from a sequence header start code onwards
 * are also copied into HeaderBuffer, and parseSequenceHeader turns them into the format and frame
 * duration. e() must run before a() or d(). f() supplies packet timestamps that the next sample
 * takes over, and c() clears the scan and timestamp state.
 */
package unnamed;

import android.util.Pair;

import java.util.Arrays;
import java.util.Collections;

/**
 * Reads an MPEG-2 video elementary stream and writes its samples to a track output. When a user
 * data reader is supplied, the user data carried in the stream is passed on to it as well.
 */
public final class Mpeg2VideoReader implements xz0 {

    /**
     * Indexed by the low nibble of sequence header byte 7 minus one, so nibble 1 gives 24000/1001
     * and nibble 8 gives 60. Nibbles 0 and 9 to 15 fall outside the table and leave the frame
     * duration at 0.
     */
    private static final double[] SUPPORTED_FRAME_RATES = {
            24000d / 1001, 24, 25, 30000d / 1001, 30, 50, 60000d / 1001, 60
    };
    /**
     * Marks pendingTimeUs and currentTimeUs as holding no timestamp; every derivation checks for
     * it first, so frameDurationUs is never added to it.
     */
    private static final long TIME_UNSET = -9223372036854775807L;
    /**
     * May be null; then no user-data reader or buffer is created and the whole user-data path in
     * a() is skipped.
     */
    private final ee4 auxiliaryReader;
    /**
     * Match state handed to every start-code scan and cleared in c(). It lets a start code that
     * began in the previous chunk be reported in this one, in which case lengthToStartCode is
     * negative.
     */
    private final boolean[] startCodePrefix;
    private final HeaderBuffer sequenceHeaderBuffer;
    private final w82 userDataReader;
    private final Nt2 userDataBuffer;
    private U64 output;
    private String trackId;
    /**
     * Used to extrapolate timestamps for samples whose packet had none; 0 when the frame rate
     * nibble is out of range, so such samples repeat the previous timestamp.
     */
    private long frameDurationUs;
    // True if the current sample is a key frame (a group of pictures start code was seen).
    private boolean gopHeaderSeen;
    /**
     * Counts every byte written to output since the last c(); sampleStartBytes and sample sizes
     * are measured on this scale.
     */
    private long totalBytesRead;
    /**
     * While false, bytes are copied into sequenceHeaderBuffer. c() leaves it set, so the format is
     * sent at most once per instance.
     */
    private boolean formatSent;
    // True once the first sample has been started.
    private boolean seenPictureStart;
    /**
     * Value of totalBytesRead at the first byte of the start code that opened the current sample.
     */
    private long sampleStartBytes;
    // Timestamp from the current packet.
    private long pendingTimeUs;
    // Timestamp of the current sample.
    private long currentTimeUs;
    // True if the current sample contains a picture start code.
    private boolean previousPictureStart;

    public Mpeg2VideoReader() {
        this(/* auxiliaryReader= */ null);
    }

    /**
     * The user-data reader and buffer exist only when auxiliaryReader is given, which is why every
     * use of userDataReader is null-checked.
     */
    Mpeg2VideoReader(ee4 auxiliaryReader) {
        this.auxiliaryReader = auxiliaryReader;

        startCodePrefix = new boolean[4];
        sequenceHeaderBuffer = new HeaderBuffer(128);
        if (auxiliaryReader != null) {
            userDataReader = new w82(178, 128);
            userDataBuffer = new Nt2();
        } else {
            userDataReader = null;
            userDataBuffer = null;
        }
        // With both timestamps unset, no sample is committed until f() has supplied a packet
        // timestamp.
        pendingTimeUs = TIME_UNSET;
        currentTimeUs = TIME_UNSET;
    }

    /**
     * Parses the sequence header and returns the MPEG-2 video format information.
     *
     * @return A pair of the {@link androidx.media3.common.a} and the frame duration in
     *     microseconds.
     */
    private static Pair<androidx.media3.common.a, Long> parseSequenceHeader(
            HeaderBuffer sequenceHeaderBuffer, String trackId) {
        // Copies only the filled part, so the array passed to the builder holds exactly the header
        // and extension bytes.
        byte[] sequenceHeaderBytes =
                Arrays.copyOf(sequenceHeaderBuffer.data, sequenceHeaderBuffer.length);

        // Bytes 0 to 3 are the 00 00 01 prefix and the value byte, so the 12-bit width and height
        // start at byte 4. For bytes 2D 01 E0 this gives width 0x2D0 = 720 and height 0x1E0 = 480.
        int firstByte = sequenceHeaderBytes[4] & 0xFF;
        int secondByte = sequenceHeaderBytes[5] & 0xFF;
        int thirdByte = sequenceHeaderBytes[6] & 0xFF;
        int width = (firstByte << 4) | (secondByte >> 4);
        int height = ((secondByte & 0x0F) << 8) | thirdByte;

        float pixelWidthHeightRatio = 1.0f;
        // The upper nibble of byte 7 selects a display ratio, and dividing it by width/height
        // gives the pixel ratio. For 720x480, nibble 2 gives 480*4/(3*720) ≈ 0.889 and nibble 3
        // gives about 1.185; other values keep 1.0.
        int aspectRatioInfo = (sequenceHeaderBytes[7] & 0xF0) >> 4;
        switch (aspectRatioInfo) {
            case 0x02:
                pixelWidthHeightRatio = (height * 4.0f) / (3 * width);
                break;
            case 0x03:
                pixelWidthHeightRatio = (height * 16.0f) / (9 * width);
                break;
            case 0x04:
                pixelWidthHeightRatio = (height * 121.0f) / (100 * width);
                break;
            default:
                break;
        }

        androidx.media3.common.a format =
                new androidx.media3.common.a.b_2()
                        .a0(trackId)
                        .o0("video/mpeg2")
                        .v0(width)
                        .Y(height)
                        .k0(pixelWidthHeightRatio)
                        .b0(Collections.singletonList(sequenceHeaderBytes))
                        .K();

        // Example: low nibble 4 gives index 3, which is 30000/1001 ≈ 29.97 fps, and (long) (1E06 /
        // 29.97...) = 33366 µs.
        int frameRateCodeIndex = (sequenceHeaderBytes[7] & 0x0F) - 1;
        long frameDurationUs = 0;
        if (frameRateCodeIndex >= 0 && frameRateCodeIndex < SUPPORTED_FRAME_RATES.length) {
            double frameRate = SUPPORTED_FRAME_RATES[frameRateCodeIndex];
            // Frame rate extension byte of the sequence extension.
            int extendedByte =
                    sequenceHeaderBytes[
                            sequenceHeaderBuffer.extensionStart + 9];
            // The two-bit and five-bit fields scale the rate by (n + 1) / (d + 1), so n = 1 and d
            // = 0 doubles it. Equal fields would give a factor of 1, which is why they are
            // skipped.
            int frameRateExtensionN = (extendedByte & 0x60) >> 5;
            int frameRateExtensionD = extendedByte & 0x1F;
            if (frameRateExtensionN != frameRateExtensionD) {
                frameRate *= (frameRateExtensionN + 1.0) / (frameRateExtensionD + 1);
            }
            frameDurationUs = (long) (1E06 / frameRate);
        }
        return Pair.create(format, frameDurationUs);
    }

    /**
     * Clears start-code matching, header and user-data collection, the byte count and both
     * timestamps, so offsets from before the call are not reused. formatSent and frameDurationUs
     * are kept.
     */
    @Override
    public void c() {
        x82.a(startCodePrefix);
        sequenceHeaderBuffer.reset();
        if (userDataReader != null) {
            userDataReader.d();
        }
        totalBytesRead = 0;
        seenPictureStart = false;
        pendingTimeUs = TIME_UNSET;
        currentTimeUs = TIME_UNSET;
    }

    /**
     * Must run before a() and d(), because both write to output and the first parsed header needs
     * trackId. auxiliaryReader is initialized with the same output and generator.
     */
    @Override
    public void e(gH0 extractorOutput, z94.d idGenerator) {
        idGenerator.a();
        trackId = idGenerator.b();
        output = extractorOutput.s(idGenerator.c(), 2);
        if (auxiliaryReader != null) {
            auxiliaryReader.b(extractorOutput, idGenerator);
        }
    }

    /**
     * Only stores the timestamp; the next sample started in a() takes it and clears it. flags is
     * not used.
     */
    @Override
    public void f(long pesTimeUs, int flags) {
        pendingTimeUs = pesTimeUs;
    }

    /**
     * For each start code in the chunk, the bytes before it are first fed to the header and
     * user-data collectors, and then the sample boundaries are updated from its value.
     */
    @Override
    public void a(Nt2 data) {
        ak.i(output);
        int offset = data.f();
        int limit = data.g();
        byte[] dataArray = data.e();

        // Pass all data to the output; samples are committed as start codes are found.
        totalBytesRead += data.a();
        output.a(data, data.a());

        while (true) {
            int startCodeOffset = x82.c(dataArray, offset, limit, startCodePrefix);
            if (startCodeOffset == limit) {
                // We've scanned to the end of the data without finding the start of another frame.
                break;
            }

            int startCodeValue = data.e()[startCodeOffset + 3] & 0xFF;
            int lengthToStartCode = startCodeOffset - offset;
            // While the format is pending, the bytes up to this start code belong to the header
            // being collected.
            if (!formatSent) {
                if (lengthToStartCode > 0) {
                    sequenceHeaderBuffer.append(dataArray, offset, startCodeOffset);
                }
                // A negative lengthToStartCode means that many prefix bytes were already appended
                // from the previous chunk. onStartCode trims them off before it appends a whole
                // prefix.
                int bytesAlreadyRead =
                        lengthToStartCode < 0 ? -lengthToStartCode : 0;
                // Becomes true on the first start code after the sequence header that is not its
                // first 181 extension, and the format is sent then.
                if (sequenceHeaderBuffer.onStartCode(startCodeValue, bytesAlreadyRead)) {
                    Pair<androidx.media3.common.a, Long> formatAndFrameDuration =
                            parseSequenceHeader(sequenceHeaderBuffer, ak.e(trackId));
                    output.d(formatAndFrameDuration.first);
                    frameDurationUs = formatAndFrameDuration.second;
                    formatSent = true;
                }
            }
            // Uses the same trimming scheme as the header buffer. When b() reports a finished
            // unit, its bytes are unescaped with x82.r, loaded into userDataBuffer and handed to
            // auxiliaryReader with the current sample's timestamp.
            if (userDataReader != null) {
                int bytesAlreadyRead = 0;
                if (lengthToStartCode > 0) {
                    userDataReader.a(dataArray, offset, startCodeOffset);
                } else {
                    bytesAlreadyRead = -lengthToStartCode;
                }
                if (userDataReader.b(bytesAlreadyRead)) {
                    int unescapedLength =
                            x82.r(userDataReader.d, userDataReader.e);
                    xh4.h(userDataBuffer).R(userDataReader.d, unescapedLength);
                    xh4.h(auxiliaryReader).a(currentTimeUs, userDataBuffer);
                }
                // User data start code.
                if (startCodeValue == 178) {
                    int nextByte = data.e()[startCodeOffset + 2];
                    if (nextByte == 0x01) {
                        userDataReader.e(startCodeValue);
                    }
                }
            }

            // Picture start code or sequence header start code.
            if (startCodeValue == 0
                    || startCodeValue == 179) {
                // Bytes already written that follow this start code and so belong to the next
                // sample; they go into the commit as its trailing count.
                int bytesWrittenPastStartCodeAndOutput =
                        limit - startCodeOffset;
                // Commits only a sample that holds a picture, after the format is out, and when it
                // has a timestamp. If previousPictureStart holds but one of the other conditions
                // fails, the block below still moves sampleStartBytes, so those bytes are never
                // committed.
                if (previousPictureStart && formatSent) {
                    if (currentTimeUs != TIME_UNSET) {
                        int bufferFlags = gopHeaderSeen ? 1 : 0;
                        // Example: sampleStartBytes 1000, and a 2000-byte chunk that brings
                        // totalBytesRead to 5000 has its start code at index 500. The trailing
                        // count is 1500, the size is 4000 - 1500 = 2500, and the next sample
                        // starts at 3500.
                        int bytesWrittenPastPosition =
                                (int) (totalBytesRead - sampleStartBytes)
                                        - bytesWrittenPastStartCodeAndOutput;
                        output.b(
                                currentTimeUs,
                                bufferFlags,
                                bytesWrittenPastPosition,
                                bytesWrittenPastStartCodeAndOutput,
                                /* cryptoData= */ null);
                    }
                }
                // A new sample begins at the first such start code, or at one that follows a
                // picture. A picture that follows a sequence header therefore joins that header's
                // sample, keeping header, group of pictures and picture together.
                if (!seenPictureStart || previousPictureStart) {
                    sampleStartBytes = totalBytesRead - bytesWrittenPastStartCodeAndOutput;
                    // Takes the packet timestamp if one arrived. Otherwise it extrapolates, so
                    // 40000 plus 33366 gives 73366, and it stays unset if there was no previous
                    // time.
                    currentTimeUs =
                            pendingTimeUs != TIME_UNSET
                                    ? pendingTimeUs
                                    : currentTimeUs == TIME_UNSET
                                            ? TIME_UNSET
                                            : currentTimeUs + frameDurationUs;

                    // Cleared at the sample start, so only a group of pictures start code seen
                    // after this point marks the new sample.
                    gopHeaderSeen = false;
                    pendingTimeUs = TIME_UNSET;
                    seenPictureStart = true;
                }

                // A sequence header sets this to false, so the picture after it does not open
                // another sample.
                previousPictureStart = startCodeValue == 0;
            } else if (startCodeValue == 184) {
                // Group of pictures start code.
                gopHeaderSeen = true;
            }

            // The next scan starts at the value byte, past the three prefix bytes, so the same
            // start code is not found again.
            offset = startCodeOffset + 3;
        }

        // The bytes after the last start code go to the collectors as well, so a header or user
        // data split across chunks stays whole.
        if (!formatSent) {
            sequenceHeaderBuffer.append(dataArray, offset, limit);
        }
        if (userDataReader != null) {
            userDataReader.a(dataArray, offset, limit);
        }
    }

    /**
     * Only on a discontinuity: everything written since sampleStartBytes is committed as one
     * sample with a trailing count of 0, since nothing after it has been written.
     */
    @Override
    public void d(boolean discontinuity) {
        ak.i(output);
        if (discontinuity) {
            // Commit the pending sample.
            int bufferFlags = gopHeaderSeen ? 1 : 0;
            int size = (int) (totalBytesRead - sampleStartBytes);
            output.b(currentTimeUs, bufferFlags, size, 0, null);
        }
    }

    /**
     * Accumulates the sequence header and, if present, the sequence extension (start code 0xB5)
     * that follows it.
     */
    private static final class HeaderBuffer {

        /**
         * Appended by onStartCode in place of the prefix bytes seen in the stream, so every value
         * byte in data is preceded by a whole 00 00 01.
         */
        private static final byte[] START_CODE_PREFIX = {0, 0, 1};

        /**
         * Only the first length bytes are valid; the array may be larger after growth.
         */
        public byte[] data;
        public int length;
        /**
         * Offset of the extension's prefix within data, or 0 when no extension has been seen.
         */
        public int extensionStart;

        /**
         * True from a 179 start code until the header is complete; append does nothing otherwise.
         */
        private boolean isFilling;

        public HeaderBuffer(int initialCapacity) {
            data = new byte[initialCapacity];
        }

        /**
         * Called to indicate that more stream bytes have been appended.
         */
        public void append(byte[] bytes, int offset, int limit) {
            if (!isFilling) {
                return;
            }

            // Grows to twice the needed size, so a length of 120 plus 10 new bytes reallocates the
            // array to 260 bytes.
            int readLength = limit - offset;
            if (data.length < length + readLength) {
                data = Arrays.copyOf(data, (length + readLength) * 2);
            }
            System.arraycopy(bytes, offset, data, length, readLength);
            length += readLength;
        }

        /**
         * Called for each start code found. Returns true once the sequence header, and its
         * extension if present, has been fully read.
         */
        public boolean onStartCode(int startCodeValue, int bytesAlreadyPassed) {
            // While filling, the partial prefix is trimmed first. The first 181 code is then
            // recorded as the extension start, and any other code ends filling without appending
            // its prefix, so data stops just before that start code.
            if (isFilling) {
                length -= bytesAlreadyPassed;
                if (extensionStart == 0 && startCodeValue == 181) {
                    extensionStart = length;
                } else {
                    isFilling = false;
                    return true;
                }
            } else if (startCodeValue == 179) {
                isFilling = true;
            }

            // Start code prefix.
            append(START_CODE_PREFIX, /* offset= */ 0, START_CODE_PREFIX.length);
            return false;
        }

        /**
         * Called when the reader is reset.
         */
        public void reset() {
            // extensionStart must go back to 0 here, because onStartCode records an extension only
            // while it is 0.
            isFilling = false;
            length = 0;
            extensionStart = 0;
        }
    }
}
