/*
 * Receives encoded frames in order: start with the output format, writeSample per frame, stop
 * after end-of-stream, then release.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

public interface EncodedSink {
    void start(MediaFormat newFormat);

    void writeSample(ByteBuffer data, MediaCodec.BufferInfo bufferInfo) throws IOException;

    void stop();

    void release();

    File getFile();
}
