/*
 * Writes encoded frames as a single track into an MPEG-4 file through MediaMuxer, which is created
 * and owns the file from construction.
 */
package unnamed;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

@TargetApi(18)
public class MuxerSink implements EncodedSink {
    private int trackIndex;
    private final File file;
    private final MediaMuxer muxer;

    public MuxerSink(File file) throws IOException {
        this.file = file;
        muxer = new MediaMuxer(file.toString(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
    }

    @Override
    public void start(MediaFormat newFormat) {
        // Adds the one track and starts the muxer when the encoder reports its output format.
        // MediaMuxer accepts samples only after start, so writeSample depends on this call having
        // come first.
        trackIndex = muxer.addTrack(newFormat);
        muxer.start();
    }

    @Override
    public void writeSample(ByteBuffer data, MediaCodec.BufferInfo bufferInfo) {
        muxer.writeSampleData(trackIndex, data, bufferInfo);
    }

    @Override
    public void stop() {
        muxer.stop();
    }

    @Override
    public void release() {
        muxer.release();
    }

    @Override
    public File getFile() {
        return file;
    }
}
