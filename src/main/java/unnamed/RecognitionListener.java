// App interface absent from the first commit: what AsrRecognizer reports about one spoken take; every call comes from its worker thread.
package unnamed;

public interface RecognitionListener {
    /**
     * The recognized text and the decoder's score for it.
     */
    void onResult(String text, int score);

    /**
     * Nothing was recognized, or recording or recognition could not run.
     */
    void onRecognitionFailed();

    /**
     * The loudest sample of the last audio block, 0 to 32767.
     */
    void onVolumeChanged(short volume);
}
