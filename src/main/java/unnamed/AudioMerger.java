// App class absent from the first commit: joins the recorded takes into one file for the review player, through FFmpeg.
package unnamed;

import android.content.Context;

import com.github.hiteshsondhi88.libffmpeg.ExecuteBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.FFmpeg;
import com.github.hiteshsondhi88.libffmpeg.LoadBinaryResponseHandler;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegCommandAlreadyRunningException;
import com.github.hiteshsondhi88.libffmpeg.exceptions.FFmpegNotSupportedException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Joins the user's recordings one after the other into a single file for the review player, with
 * FFmpeg's concat filter. The listener is called on the main thread.
 */
public class AudioMerger {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private final FFmpeg ffmpeg;

    /**
     * The context is the one FFmpeg was got with.
     */
    public AudioMerger(Context context, FFmpeg ffmpeg) {
        this.ffmpeg = ffmpeg;
    }

    /**
     * Loads the FFmpeg binary; the application does this at start-up.
     */
    public void start() {
        try {
            ffmpeg.loadBinary(new LoadBinaryResponseHandler() {
                @Override
                public void onFailure() {
                    Logger.error(">>> FFmpeg binary could not be loaded");
                }
            });
        } catch (FFmpegNotSupportedException e) {
            Logger.error(">>> FFmpeg is not supported on this device: %s", e.getMessage());
        }
    }

    /**
     * Merges the inputs, in order, into output; overwrite replaces an existing output.
     * onCompleted gets, for each input, the time in seconds at which it ends in the output.
     */
    public void merge(boolean overwrite, final String[] inputs, File output, final AudioMergeListener listener) {
        List<String> command = new ArrayList<>();
        if (overwrite) {
            command.add("-y");
        }
        StringBuilder filter = new StringBuilder();
        for (int i = 0; i < inputs.length; i++) {
            command.add("-i");
            command.add(inputs[i]);
            filter.append('[').append(i).append(":0]");
        }
        filter.append("concat=n=").append(inputs.length).append(":v=0:a=1[out]");
        command.add("-filter_complex");
        command.add(filter.toString());
        command.add("-map");
        command.add("[out]");
        command.add(output.getAbsolutePath());
        try {
            ffmpeg.execute(command.toArray(new String[command.size()]), new ExecuteBinaryResponseHandler() {
                @Override
                public void onStart() {
                    listener.onStarted();
                }

                @Override
                public void onSuccess(String message) {
                    listener.onCompleted(endTimes(message));
                }

                @Override
                public void onFailure(String message) {
                    listener.onFailed(message);
                }
            });
        } catch (FFmpegCommandAlreadyRunningException e) {
            listener.onFailed(e.getMessage());
        }
    }

    /**
     * The running sum of the input durations FFmpeg reports ("Duration: 00:00:02.50"), in input
     * order.
     */
    static List<Double> endTimes(String report) {
        List<Double> timestamps = new ArrayList<>();
        double end = 0;
        Matcher matcher = DURATION.matcher(report);
        while (matcher.find()) {
            end += Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
                    + Double.parseDouble(matcher.group(3));
            timestamps.add(end);
        }
        return timestamps;
    }

    public interface AudioMergeListener {
        void onStarted();

        void onFailed(String errorMessage);

        void onCompleted(List<Double> timestamps);
    }
}
