// Stand-in for the Weibo share SDK 3.x: the share API, talking to the Weibo app.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();

    boolean registerApp();

    /**
     * Hands the request to the Weibo app; false when it cannot (the app is missing).
     */
    boolean sendRequest(Activity activity, SendMessageToWeiboRequest request);

    /**
     * Passes the Weibo app's answer carried by intent to handler; false when intent carries none.
     */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
