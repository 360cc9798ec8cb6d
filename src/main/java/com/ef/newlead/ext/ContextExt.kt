/*
 * Context extensions that start the audio effect service and open a URL with a view intent. When
 * the receiver is a BaseActivity, the intent goes through its startActivityDirect; a missing
 * handler is only logged.
 */
package com.ef.newlead.ext

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.ef.newlead.service.AudioEffectService
import com.ef.newlead.ui.activity.BaseActivity

fun Context.startAudioEffectService() {
    startService(Intent(this, AudioEffectService::class.java))

}

fun Context.openUrl(url: String) {
    val shareIntent = Intent()
    shareIntent.data = Uri.parse(url)
    shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    shareIntent.action = Intent.ACTION_VIEW

    try {

        if (this is BaseActivity) {
            startActivityDirect(shareIntent)
        } else {
            startActivity(shareIntent)
        }
    } catch (e: ActivityNotFoundException) {
        e.printStackTrace()
    }

}
