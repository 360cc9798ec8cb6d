/*
 * Plays a bundled asset sound through the shared AudioPlayerManager on each delivered intent,
 * whatever the intent contains.
 */
package com.ef.newlead.service

import android.app.IntentService
import android.content.Intent
import android.net.Uri
import unnamed.AudioPlayerManager

class AudioEffectService : IntentService("audio_effect_service") {

    private val effectUri = Uri.parse("file:///android_asset/media/correct_answer.mp3")

    override fun onHandleIntent(intent: Intent?) {
        AudioPlayerManager.getInstance().playUri(effectUri)
    }
}
