/*
 * Splits an elementary audio stream into frames with a state machine driven by consume. It scans
 * for a four-byte sync word, reads a header whose layout depends on the frame type, writes the
 * header and then the rest of the frame to the track output, and commits one sample. initTracks
 * must run before consume, and a time from packetFinished is checked when a frame completes. Sync
 * bytes, header bytes and bytesRead persist between calls, so a frame may span many input buffers;
 * seek clears this progress.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.ParserException;

import com.google.common.primitives.Ints;

import java.util.concurrent.atomic.AtomicInteger;

/** Reads framed samples from an elementary stream and writes them to a track output. */
public final class FrameHeaderReader implements PayloadReader {

  private static final int STATE_FINDING_SYNC = 0;
  private static final int STATE_READING_HEADER = 1;
  private static final int STATE_READING_SUBSTREAM_HEADER = 2;
  private static final int STATE_READING_EXSS_HEADER = 4;
  private static final int STATE_READING_EXSS_DATA = 5;
  private static final int STATE_READING_SAMPLE = 3;
  private static final int STATE_SKIPPING = 6;

  /** Marks an unknown time. */
  private static final long TIME_UNSET = -9223372036854775807L;

  /**
   * Holds the header bytes being parsed, sync word included. Its size must be at least the largest
   * length read into it (18, headerFrameSize or payloadSize), because readBytes writes into the
   * backing array up to that length.
   */
  private final ParsableByteArray headerBuffer;
  private final String language;
  private final int roleFlags;

  private String formatId;
  private TrackOutput trackOutput;
  private Format format;

  private int state;
  private int headerFrameSize;
  /**
   * Bytes of the current frame taken so far, counting the four sync bytes. The header states and
   * STATE_SKIPPING share it, so it runs up to frameSize across the whole frame.
   */
  private int bytesRead;

  private long sampleDurationUs;

  /**
   * Handed to parseExtendedHeader on every extended header, so its state carries from one frame to
   * the next; only seek resets it to zero.
   */
  private final AtomicInteger flushCount;
  private long timeUs;
  private int frameSize;
  private int syncWord;
  private int payloadSize;
  private int frameType;

  /**
   * @param language Track language.
   * @param roleFlags Track role flags.
   * @param maxHeaderSize The size of the header buffer.
   */
  public FrameHeaderReader(String language, int roleFlags, int maxHeaderSize) {
    headerBuffer =
        new ParsableByteArray(new byte[maxHeaderSize]);
    state = STATE_FINDING_SYNC;
    timeUs = TIME_UNSET;
    flushCount = new AtomicInteger();
    headerFrameSize = -1;
    payloadSize = -1;
    this.language = language;
    this.roleFlags = roleFlags;
  }

  @Override
  public void seek() {
    state = STATE_FINDING_SYNC;
    bytesRead = 0;
    syncWord = 0;
    timeUs = TIME_UNSET;
    flushCount.set(0);
  }

  @Override
  public void setDiscontinuity(boolean unused) {
    // Do nothing
  }

  @Override
  public void initTracks(ExtractorOutput output, TsReaders.TrackIdGenerator idGenerator) {
    idGenerator.a();
    formatId = idGenerator.b();
    trackOutput = output.s(idGenerator.c(), 1);
  }

  @Override
  public void packetFinished(long pesTimeUs, int flags) {
    this.timeUs = pesTimeUs;
  }

  @Override
  public void consume(ParsableByteArray data) throws ParserException {
    Assertions.i(trackOutput); // Asserts that initTracks has been called.
    while (data.a() > 0) {
      switch (state) {
        case STATE_FINDING_SYNC:
          if (findSyncWord(data)) {
            // Type 1 takes the fixed 18-byte header, types 3 and 4 the extended header, and any
            // other nonzero type the 7 bytes from which the header size is computed.
            switch (frameType) {
              case 1:
                state = STATE_READING_HEADER;
                break;
              case 3:
              case 4:
                state = STATE_READING_EXSS_HEADER;
                break;
              default:
                state = STATE_READING_SUBSTREAM_HEADER;
                break;
            }
          }
          break;
        case STATE_READING_HEADER:
          if (readBytes(data, headerBuffer.e(), 18)) {
            parseSyncHeader();
            headerBuffer.T(0);
            trackOutput.a(headerBuffer, 18);
            state = STATE_SKIPPING;
          }
          break;
        case STATE_READING_SUBSTREAM_HEADER:
          if (readBytes(data, headerBuffer.e(), 7)) {
            headerFrameSize = FrameHeaderParser.getHeaderSize(headerBuffer.e());
            state = STATE_READING_SAMPLE;
          }
          break;
        case STATE_READING_SAMPLE:
          if (readBytes(data, headerBuffer.e(), headerFrameSize)) {
            parseFullHeader();
            headerBuffer.T(0);
            trackOutput.a(headerBuffer, headerFrameSize);
            state = STATE_SKIPPING;
          }
          break;
        case STATE_READING_EXSS_HEADER:
          if (readBytes(data, headerBuffer.e(), 6)) {
            payloadSize = FrameHeaderParser.getExtendedHeaderSize(headerBuffer.e());
            if (bytesRead > payloadSize) {
              // More bytes were read than the header holds; give the surplus back to the input.
              int overreadBytes = bytesRead - payloadSize;
              bytesRead -= overreadBytes;
              // Moves the input position back so those bytes are read again. Example: payloadSize
              // 5 with bytesRead 6 sets bytesRead to 5 and steps back one byte.
              data.T(data.f() - overreadBytes);
            }
            state = STATE_READING_EXSS_DATA;
          }
          break;
        case STATE_READING_EXSS_DATA:
          if (readBytes(data, headerBuffer.e(), payloadSize)) {
            parseTrailerHeader();
            headerBuffer.T(0);
            trackOutput.a(headerBuffer, payloadSize);
            state = STATE_SKIPPING;
          }
          break;
        case STATE_SKIPPING:
          // Copies the frame body without parsing it. Example: a type 1 frame with frameSize 2048
          // enters this state with bytesRead 18 and copies 2030 more bytes, over as many calls as
          // the input needs.
          int bytesToRead = Math.min(data.a(), frameSize - bytesRead);
          trackOutput.a(data, bytesToRead);
          bytesRead += bytesToRead;
          if (bytesRead == frameSize) {
            Assertions.g(timeUs != TIME_UNSET);
            trackOutput.b(
                timeUs, frameType == 4 ? 0 : 1, frameSize, 0, null);
            timeUs += sampleDurationUs;
            state = STATE_FINDING_SYNC;
          }
          break;
        default:
          throw new IllegalStateException();
      }
    }
  }

  /**
   * Attempts to read {@code targetLength} bytes from {@code data} into {@code buffer}, returning
   * whether the target length has been reached.
   */
  private boolean readBytes(ParsableByteArray data, byte[] buffer, int targetLength) {
    // Reads only the bytes still missing, so repeated calls with small buffers resume where the
    // last one stopped. bytesRead is reset not here but by findSyncWord at the next frame, or by
    // seek.
    int bytesToRead = Math.min(data.a(), targetLength - bytesRead);
    data.l(buffer, bytesRead, bytesToRead);
    bytesRead += bytesToRead;
    return bytesRead == targetLength;
  }

  /**
   * Attempts to locate the next 4 byte sync word from {@code pesBuffer}, advancing its position to
   * the byte that immediately follows it. If a sync word was located, its frame type is stored in
   * {@code frameType}. If a sync word was not located, the pes buffer's position is advanced to the
   * limit.
   *
   * @param pesBuffer The buffer whose position should be advanced.
   * @return True if a sync word position was found. False otherwise.
   */
  private boolean findSyncWord(ParsableByteArray pesBuffer) {
    while (pesBuffer.a() > 0) {
      // Keeps the last four bytes seen in syncWord, so a sync word split across two buffers is
      // still matched when the next buffer supplies its remaining bytes.
      syncWord <<= 8;
      syncWord |= pesBuffer.G();
      frameType = FrameHeaderParser.getFrameType(syncWord);
      if (frameType != 0) {
        byte[] headerDataBuffer = headerBuffer.e();
        headerDataBuffer[0] = (byte) ((syncWord >> 24) & 0xFF);
        headerDataBuffer[1] = (byte) ((syncWord >> 16) & 0xFF);
        headerDataBuffer[2] = (byte) ((syncWord >> 8) & 0xFF);
        headerDataBuffer[3] = (byte) (syncWord & 0xFF);
        bytesRead = 4;
        syncWord = 0;
        return true;
      }
    }
    return false;
  }

  /** Parses the substream header, populating {@link #format} with the result. */
  private void parseFullHeader() throws ParserException {
    FrameHeaderParser.FrameHeaderInfo frameHeaderInfo =
        FrameHeaderParser.parseHeader(headerBuffer.e());
    updateFormat(frameHeaderInfo);
    frameSize = frameHeaderInfo.frameSize;
    // An unknown duration counts as zero, so timeUs then stays the same from one frame to the
    // next.
    sampleDurationUs =
        frameHeaderInfo.durationUs == TIME_UNSET ? 0 : frameHeaderInfo.durationUs;
  }

  /** Parses the extended header, populating {@link #format} with the result for frame type 3. */
  private void parseTrailerHeader() throws ParserException {
    FrameHeaderParser.FrameHeaderInfo frameHeaderInfo =
        FrameHeaderParser.parseExtendedHeader(headerBuffer.e(), flushCount);
    // Only type 3 frames update the format; type 4 frames still set frameSize and duration from
    // their extended header.
    if (frameType == 3) {
      updateFormat(frameHeaderInfo);
    }
    frameSize = frameHeaderInfo.frameSize;
    sampleDurationUs =
        frameHeaderInfo.durationUs == TIME_UNSET ? 0 : frameHeaderInfo.durationUs;
  }

  /** Parses the sync frame header, populating {@link #format} with the result. */
  private void parseSyncHeader() {
    byte[] headerDataBuffer = headerBuffer.e();
    // The format is built from the first sync header only and sent once; later sync frames reuse
    // it.
    if (format == null) {
      Format format =
          FrameHeaderParser.parseFormat(
              headerDataBuffer, formatId, language, roleFlags, null);
      this.format = format;
      trackOutput.d(format);
    }
    frameSize = FrameHeaderParser.getFrameSize(headerDataBuffer);
    // Duration comes from the header's sample count and format.C; format is known to be non-null
    // here because of the block above.
    sampleDurationUs =
        Ints.d(Util.O0(FrameHeaderParser.getSampleCount(headerDataBuffer), format.C));
  }

  private void updateFormat(FrameHeaderParser.FrameHeaderInfo frameHeaderInfo) {
    // Unknown sample rate or channel count.
    if (frameHeaderInfo.sampleRate == -2147483647
        || frameHeaderInfo.channelCount == -1) {
      return;
    }
    // An unchanged channel count, sample rate and MIME type leave format alone, so the track
    // output receives a new format only when one of them differs.
    if (format != null
        && frameHeaderInfo.channelCount == format.B
        && frameHeaderInfo.sampleRate == format.C
        && Util.c(frameHeaderInfo.mimeType, format.n)) {
      return;
    }

    Format.Builder newFormat =
        (format == null)
            ? new Format.Builder()
            : format.a();

    format =
        newFormat
            .a0(formatId)
            .o0(frameHeaderInfo.mimeType)
            .N(frameHeaderInfo.channelCount)
            .p0(frameHeaderInfo.sampleRate)
            .e0(language)
            .m0(roleFlags)
            .K();
    trackOutput.d(format);
  }

}
