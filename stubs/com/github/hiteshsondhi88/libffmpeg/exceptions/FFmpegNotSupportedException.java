// Stand-in for FFmpegAndroid 0.3.x: the device's CPU has no FFmpeg binary.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {

    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
