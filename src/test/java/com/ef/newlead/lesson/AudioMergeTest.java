/*
 * Writes silent recordings into the app's files directory, hands them to the app's media processor
 * to join, and checks the end times it reports, the joined file's size, and the failures when
 * overwriting is off or a take is missing. Merge clears the two result fields, passes a listener
 * that stores either the end times or the error, then alternates real sleeps with main-looper time
 * until one of them is set.
 */
package com.ef.newlead.lesson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ef.newlead.NewLeadApplication;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AudioMerger;

/** The lesson end's voice review: the recordings joined into one file, and where each one ends in it. */
@RunWith(RobolectricTestRunner.class)
public class AudioMergeTest {

    private List<Double> timestamps;
    private String failure;

    /** A 16 kHz mono 16-bit recording of the given length, as the speech screens keep them. */
    private static String recording(String name, int millis) throws IOException {
        // Bytes of sample data: 16000 samples a second, 2 bytes each; 500 ms gives 16000 bytes and
        // 1250 ms gives 40000.
        int data = 16000 * 2 * millis / 1000;
        // A 44-byte WAV header precedes the data, written little-endian as the format requires;
        // the samples stay zero, since allocate zero-fills, so each take is silence.
        ByteBuffer wav = ByteBuffer.allocate(44 + data).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes (36 + data); the fmt chunk says
        // PCM, one channel, 16000 Hz, 32000 bytes a second, 2-byte frames, 16 bits.
        wav.put("RIFF".getBytes()).putInt(36 + data).put("WAVE".getBytes())
                .put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(16000).putInt(32000).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes()).putInt(data);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Files.write(file.toPath(), wav.array());
        return file.getPath();
    }

    private void merge(boolean overwrite, String[] inputs, File output) throws InterruptedException {
        // Both fields are cleared so that a merge's loop and asserts never see the previous
        // merge's result.
        timestamps = null;
        failure = null;
        NewLeadApplication.getInstance().getAppComponent().getMediaProcessor().merge(overwrite, inputs, output,
                new AudioMerger.AudioMergeListener() {
                    @Override
                    public void onStarted() {
                    }

                    @Override
                    public void onFailed(String errorMessage) {
                        failure = errorMessage;
                    }

                    @Override
                    public void onCompleted(List<Double> result) {
                        timestamps = result;
                    }
                });
        // At most 100 rounds of 20 ms, about two seconds; if neither callback fires by then, both
        // fields stay null.
        for (int i = 0; i < 100 && timestamps == null && failure == null; i++) {
            Thread.sleep(20);
            // Runs the main-looper tasks due in the next 20 ms, where the listener's callbacks can
            // be delivered.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    @Test
    public void takesAreJoinedInOrderAndOnlyOverwrittenWhenAsked() throws Exception {
        // The app has started: FFmpeg's binary is loaded.
        shadowOf(Looper.getMainLooper()).idle();
        File output = new File(RuntimeEnvironment.getApplication().getFilesDir(), "output_audio.m4a");
        String[] takes = {recording("a.wav", 500), recording("b.wav", 1250)};
        merge(true, takes, output);
        assertNull(failure);
        assertEquals(2, timestamps.size());
        assertEquals(0.5, timestamps.get(0), 0.01);
        // End times are cumulative: 0.5 s for the first take, then 0.5 + 1.25 = 1.75 s.
        assertEquals(1.75, timestamps.get(1), 0.01);
        // One 44-byte header plus 1750 ms of data: 44 + 56000 = 56044 bytes.
        assertEquals(44 + 16000 * 2 * 1750 / 1000, output.length());

        // The output exists: without overwrite the merge fails.
        merge(false, takes, output);
        // The output left by the first merge is still there.
        assertNotNull(failure);
        // A take that was never recorded fails the merge.
        merge(true, new String[]{takes[0], new File(takes[1]).getParent() + "/missing.wav"}, output);
        // The missing take sits in the same directory as the real ones but was never written.
        assertNotNull(failure);
    }
}
