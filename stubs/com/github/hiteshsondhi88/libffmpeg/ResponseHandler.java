// Stand-in for FFmpegAndroid 0.3.x: the calls every FFmpeg answer starts and ends with.
package com.github.hiteshsondhi88.libffmpeg;

interface ResponseHandler {

    void onStart();

    void onFinish();
}
