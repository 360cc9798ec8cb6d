// Stand-in for FFmpegAndroid 0.3.x: the answer to loading the FFmpeg binary.
package com.github.hiteshsondhi88.libffmpeg;

public interface FFmpegLoadBinaryResponseHandler extends ResponseHandler {

    void onFailure();

    void onSuccess();
}
