/*
 * Enumerates the audio actions a caller can pick, with None meaning no action.
 */
package com.ef.newlead.ext

enum class AudioAction { None, PlaySampleAudio, Record, PlayMyVoice }
