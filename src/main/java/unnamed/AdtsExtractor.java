package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.ParserException;

import java.io.EOFException;
import java.io.IOException;

/**
 * Extracts data from the ADTS container format.
 */
public final class AdtsExtractor implements Extractor {
    /**
     * Factory for {@link AdtsExtractor} instances.
     */
    public static final ExtractorsFactory FACTORY = AdtsExtractor::createExtractors;
    private final AdtsReader reader;
    private final ParsableByteArray buffer;
    private final ParsableByteArray headerBuffer;
    private final ParsableBitArray adtsScratch;
    private final int flags;
    private ExtractorOutput extractorOutput;
    private boolean outputStarted;
    private long timestampOffsetUs;
    private int bitrate;
    private long firstFrameOffset;
    private boolean scanFinished;
    private boolean seekMapSent;

    public AdtsExtractor() {
        this(0);
    }

    public AdtsExtractor(int flags) {
        // Flag 2 implies flag 1.
        this.flags = (flags & 2) != 0
                ? flags | 1
                : flags;
        reader = new AdtsReader(true);
        buffer = new ParsableByteArray(2048);
        bitrate = C.INDEX_UNSET;
        firstFrameOffset = C.LENGTH_UNSET;
        headerBuffer = new ParsableByteArray(10);
        adtsScratch = new ParsableBitArray(headerBuffer.getData());
    }

    /**
     * Scans up to 1000 ADTS frames to set {@link #bitrate} to their average size in bytes. If the
     * scan has already finished, this method does nothing.
     */
    private void estimateBitrate(StreamInput input) throws IOException {
        if (scanFinished) {
            // Already scanned
            return;
        }

        bitrate = C.INDEX_UNSET;
        input.resetPeekPosition();
        if (input.getPosition() == 0) {
            // Skip any ID3 headers.
            skipId3Tag(input);
        }
        long totalValidFramesSize = 0;
        int validFramesCount = 0;
        try {
            do {
                if (!input.peekFully(headerBuffer.getData(), 0, 2, true)) {
                    // We reached the end of the stream.
                    break;
                }
                headerBuffer.setPosition(0);
                if (!AdtsReader.isAdtsSyncWord(headerBuffer.readUnsignedShort())) {
                    validFramesCount = 0;
                    totalValidFramesSize = 0;
                    // Could not resync to the next frame.
                    break;
                } else {
                    if (!input.peekFully(headerBuffer.getData(), 0, 4, true)) {
                        break;
                    }
                    adtsScratch.setPosition(14);
                    int currentFrameSize = adtsScratch.readBits(13);
                    if (currentFrameSize <= 6) {
                        // The frame size is invalid.
                        scanFinished = true;
                        throw ParserException.createForMalformedContainer(
                                "Malformed ADTS stream", /* cause= */ null);
                    }
                    totalValidFramesSize += currentFrameSize;

                    validFramesCount++;
                    if (validFramesCount == 1000) {
                        break;
                    }

                    if (!input.advancePeekPosition(currentFrameSize - 6, true)) {
                        break;
                    }
                }
            } while (true);
        } catch (EOFException e) {
            // The input ended inside a frame; the frames counted so far are used.
        }

        // Reset the peek position.
        input.resetPeekPosition();
        if (validFramesCount > 0) {
            // Average frame size in bytes.
            bitrate = (int) (totalValidFramesSize / validFramesCount);
        } else {
            bitrate = C.INDEX_UNSET;
        }
        scanFinished = true;
    }

    /**
     * Returns the bitrate in bits per second, given the size of a frame in bytes.
     */
    private static int computeBitrate(int frameSize, long sampleDurationUs) {
        return (int) (frameSize * 8000000L / sampleDurationUs);
    }

    private SeekSource createSeekMap(long inputLength, boolean removeGarbageSize) {
        int frameSize = computeBitrate(this.bitrate, this.reader.getSampleDurationUs());
        return new ConstantBitrateSeekSource(inputLength, this.firstFrameOffset, frameSize, this.bitrate, removeGarbageSize);
    }

    private static Extractor[] createExtractors() {
        return new Extractor[]{new AdtsExtractor()};
    }

    @Override
    public void init(ExtractorOutput output) {
        this.extractorOutput = output;
        reader.createTracks(output, new TsPayloadReader.TrackIdGenerator(0, 1));
        output.endTracks();
    }

    @Override
    public void seek(long position, long timeUs) {
        outputStarted = false;
        reader.seek();
        timestampOffsetUs = timeUs;
    }

    @Override
    public int read(StreamInput input, PositionHolder seekPosition) throws IOException {
        Assertions.checkStateNotNull(extractorOutput);
        long inputLength = input.getLength();
        int flags = this.flags;
        if ((flags & 2) != 0 || (flags & 1) != 0 && inputLength != -1L) {
            estimateBitrate(input);
        }
        int bytesRead = input.read(buffer.getData(), 0, 2048);
        boolean readEndOfStream = bytesRead == -1;
        outputSeekMap(inputLength, readEndOfStream);
        if (readEndOfStream) {
            return -1;
        }
        buffer.setPosition(0);
        buffer.setLimit(bytesRead);
        if (!outputStarted) {
            reader.packetStarted(timestampOffsetUs, 4);
            outputStarted = true;
        }
        reader.consume(buffer);
        return 0;
    }

    @Override
    public boolean sniff(StreamInput input) throws IOException {
        int startPos = skipId3Tag(input);
        int headerPos = startPos;
        int validFramesSize = 0;
        int validFramesCount = 0;
        do {
            input.peekFully(headerBuffer.getData(), /* offset= */ 0, /* length= */ 2);
            headerBuffer.setPosition(0);
            if (AdtsReader.isAdtsSyncWord(headerBuffer.readUnsignedShort())) {
                validFramesCount++;
                if (validFramesCount >= 4 && validFramesSize > 188) {
                    return true;
                }
                input.peekFully(headerBuffer.getData(), /* offset= */ 0, /* length= */ 4);
                adtsScratch.setPosition(14);
                int currentFrameSize = adtsScratch.readBits(13);
                if (currentFrameSize <= 6) {
                    // Invalid frame size; resync from the next byte.
                    validFramesSize = 0;
                    validFramesCount = 0;
                    headerPos++;
                    input.resetPeekPosition();
                    input.advancePeekPosition(headerPos);
                } else {
                    input.advancePeekPosition(currentFrameSize - 6);
                    validFramesSize += currentFrameSize;
                }
            } else {
                validFramesSize = 0;
                validFramesCount = 0;
                headerPos++;
                input.resetPeekPosition();
                input.advancePeekPosition(headerPos);
            }
        } while (headerPos - startPos < 8192);
        return false;
    }

    @Override
    public void release() {
        // Do nothing.
    }

    /**
     * Outputs a {@link SeekSource} to {@link #extractorOutput}, at most once.
     */
    private void outputSeekMap(long inputLength, boolean hasMoreData) {
        if (seekMapSent) {
            return;
        }

        // A seekable map needs flag 1 and a known average frame size.
        boolean hasBitrate = (flags & 1) != 0
                && bitrate > 0;
        if (hasBitrate && reader.getSampleDurationUs() == C.TIME_UNSET && !hasMoreData) {
            // Wait for the sample duration until the input ends.
            return;
        }

        if (hasBitrate && reader.getSampleDurationUs() != C.TIME_UNSET) {
            boolean alwaysEnabled = (flags & 2) != 0;
            extractorOutput.seekMap(createSeekMap(inputLength, alwaysEnabled));
        } else {
            extractorOutput.seekMap(new SeekSource.Unseekable(C.TIME_UNSET));
        }
        seekMapSent = true;
    }

    /**
     * Peeks past any ID3 tags at the start of {@code input} and returns their total length, in bytes.
     */
    private int skipId3Tag(StreamInput input) throws IOException {
        int startPos = 0;
        while (true) {
            // Skip all ID3 headers.
            input.peekFully(headerBuffer.getData(), /* offset= */ 0, /* length= */ 10);
            headerBuffer.setPosition(0);
            int headerValue = headerBuffer.readUnsignedInt24();
            // "ID3"
            if (headerValue != 4801587) {
                break;
            }
            // 1 byte version + 1 byte revision + 1 byte flags.
            headerBuffer.skipBytes(3);
            int framesLength = headerBuffer.readSynchSafeInt();
            startPos += 10 + framesLength;
            input.advancePeekPosition(framesLength);
        }
        input.resetPeekPosition();
        input.advancePeekPosition(startPos);
        if (firstFrameOffset == C.LENGTH_UNSET) {
            firstFrameOffset = startPos;
        }
        return startPos;
    }
}
