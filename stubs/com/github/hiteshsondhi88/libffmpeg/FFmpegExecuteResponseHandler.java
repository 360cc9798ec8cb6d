// Stand-in for FFmpegAndroid 0.3.x: the answer to an FFmpeg command, its output line by line and in full.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegExecuteResponseHandler extends ResponseHandler {

    void onSuccess(String message);

    void onProgress(String message);

    void onFailure(String message);
}
