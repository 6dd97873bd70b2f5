/*
 * Cuts a time range out of the MP3 held in file and writes it to a new file, prefixed by every
 * byte before the first audio frame. cut reads the jaudiotagger header and sends variable-bitrate
 * files to cutVbr and the rest to cutCbr. Each of those turns begin and end into byte offsets and
 * hands them to writeSegment, which appends through copyRange and copyChunk.
 */
package app.audio;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

import org.jaudiotagger.audio.exceptions.CannotReadException;
import org.jaudiotagger.audio.exceptions.InvalidAudioFrameException;
import org.jaudiotagger.audio.exceptions.ReadOnlyFileException;
import org.jaudiotagger.audio.mp3.MP3AudioHeader;
import org.jaudiotagger.audio.mp3.MP3File;
import org.jaudiotagger.tag.InvalidTagException;
import org.jaudiotagger.tag.TagException;

public class Mp3Cutter {

    /**
     * Source MP3; writeSegment reads from it, and cutCbr uses its length when the end passes the
     * track.
     */
    public File file;

    public Mp3Cutter(File file) {
        this.file = file;
    }

    /**
     * Seeks the source to inputStart, does one read into buffer and appends what that read
     * returned at the end of destin, so successive calls build the output in order; a read of -1
     * or 0 writes nothing.
     */
    public static void copyChunk(RandomAccessFile destin, RandomAccessFile rasOrigin,
                                 byte[] buffer, long inputStart) throws IOException {
        rasOrigin.seek(inputStart);
        int read = rasOrigin.read(buffer);
        destin.seek(destin.length());
        if (read > 0) destin.write(buffer, 0, read);
    }

    public static void copyRange(RandomAccessFile destin, RandomAccessFile rasOrigin,
                                 long length, long inputStart) throws IOException {

        int chunkSize = 1048576;
        // Counts whole 1 MiB chunks; e.g. 3,500,000 bytes gives 3 chunks and a remainder of
        // 354,272.
        long inputByteCount = length / chunkSize;
        long remainder = length % chunkSize;

        // With at most one whole chunk the full length goes through a single buffer of that size,
        // e.g. 1,500,000 bytes in one 1,500,000-byte read.
        if (inputByteCount <= 1) {
            byte[] buffer = new byte[((int) length)];
            copyChunk(destin, rasOrigin, buffer, inputStart);
        } else {
            byte[] buffer = new byte[chunkSize];

            for (int i = 0; i < inputByteCount; i++) {
                copyChunk(destin, rasOrigin, buffer, inputStart);
                inputStart = inputStart + chunkSize;
            }

            if (remainder > 0) {
                byte[] rem = new byte[((int) remainder)];
                copyChunk(destin, rasOrigin, rem, inputStart);
            }
        }
    }

    public final long kbpsToKBps(long bitrateKbps) {
        // Integer division truncates at each step: 128 gives 128*1024 = 131072, /8 = 16384, /1000
        // = 16.
        return bitrateKbps * 1024 / 8 / 1000;
    }

    public final void cutCbr(MP3AudioHeader mp3AudioHeader, String output, long begin, long end) throws IOException {
        int trackLengthMs = mp3AudioHeader.getTrackLength() * 1000;
        long bitRate = mp3AudioHeader.getBitRateAsNumber();
        long bytePerKb = kbpsToKBps(bitRate);
        // begin and end are in milliseconds; e.g. 128 kbps (16 per ms), begin 1000, end 3000 and a
        // first frame at byte 417 give start 16417 and endPos 48417, so 32000 bytes are copied.
        long start = begin * bytePerKb + mp3AudioHeader.getMp3StartByte();
        long endMs = end - begin;
        long endPos = endMs * kbpsToKBps(bitRate) + start;
        // An end past the track length in ms moves the cut end to the last byte of the file.
        if (end > trackLengthMs) {
            endPos = file.length() - 1;
        }
        writeSegment(output, start, endPos, mp3AudioHeader.getMp3StartByte());
    }

    public final void cutVbr(MP3AudioHeader mp3AudioHeader, String output, long begin, long end) throws IOException {
        long mp3Frames = mp3AudioHeader.getNumberOfFrames();
        int sampleRates = mp3AudioHeader.getSampleRateAsNumber();
        int paddingBits = mp3AudioHeader.isPadding() ? 1 : 0;
        // e.g. 128 kbps at 44100 Hz with no padding gives 1152*128/8/44100*1000, about 417.96.
        float bytePerMs = ((1152 * mp3AudioHeader.getBitRateAsNumber()) / 8f / sampleRates * 1000) + paddingBits;
        float trackLengthMs = mp3AudioHeader.getTrackLength() * 1000;
        // Cut points scale linearly with the requested fraction of the track length, counted from
        // the first audio frame as in cutCbr.
        float cutStart = begin / trackLengthMs * mp3Frames * bytePerMs + mp3AudioHeader.getMp3StartByte();
        float cutEnd = end / trackLengthMs * mp3Frames * bytePerMs + mp3AudioHeader.getMp3StartByte();
        writeSegment(output, (long) cutStart, (long) cutEnd, mp3AudioHeader.getMp3StartByte());
    }

    public void cut(String output, long begin, long end) throws IOException, ReadOnlyFileException, InvalidTagException,
            TagException, CannotReadException, InvalidAudioFrameException {
        MP3File mp3File = new MP3File(file);
        MP3AudioHeader mp3AudioHeader = (MP3AudioHeader) mp3File.getAudioHeader();
        if (mp3AudioHeader.isVariableBitRate()) {
            cutVbr(mp3AudioHeader, output, begin, end);
        } else {
            cutCbr(mp3AudioHeader, output, begin, end);
        }
    }

    /**
     * Does nothing when the output path already exists; otherwise it copies the header bytes and
     * then the range, and rethrows any failure.
     */
    public final void writeSegment(String output, long cutStart, long cutEnd, long firstFrameStart) throws IOException {
        File outputFile = new File(output);
        if (outputFile.exists()) {
            return;
        }
        RandomAccessFile fos = null;
        RandomAccessFile fis = null;
        boolean completed = false;
        try {
            fos = new RandomAccessFile(output, "rw");
            fis = new RandomAccessFile(file, "r");
            // header bytes before the first frame, then the selected range
            copyRange(fos, fis, firstFrameStart, 0);
            int cutSize = (int) (cutEnd - cutStart);
            copyRange(fos, fis, cutSize, cutStart);
            completed = true;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (fis != null) fis.close();
            if (fos != null) fos.close();
            // completed is set only after both copies, so any thrown exception leaves it false and
            // the partial output is deleted.
            if (!completed) outputFile.delete();
        }
    }

}
