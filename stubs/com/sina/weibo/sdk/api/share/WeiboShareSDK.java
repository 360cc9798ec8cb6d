// Stand-in for the Weibo share SDK 3.x: makes the share API, which talks to the Weibo app when it is installed.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.api.BaseMediaObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;

public class WeiboShareSDK {

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboShareAPIImpl(context.getApplicationContext(), appKey);
    }

    /**
     * Shares through the Weibo app's ordinary send screen, which sends no answer back; an answer
     * is read from the weibo_resp_* extras of an intent that carries them.
     */
    private static class WeiboShareAPIImpl implements IWeiboShareAPI {
        private static final String WEIBO_PACKAGE = "com.sina.weibo";
        private static final String EXTRA_APP_KEY = "weibo_app_key";
        private static final String EXTRA_TRANSACTION = "weibo_transaction";
        private static final String EXTRA_ERR_CODE = "weibo_resp_errcode";
        private static final String EXTRA_ERR_MSG = "weibo_resp_errmsg";

        private final Context context;
        private final String appKey;

        WeiboShareAPIImpl(Context context, String appKey) {
            this.context = context;
            this.appKey = appKey;
        }

        @Override
        public boolean isWeiboAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WEIBO_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /**
         * There is nothing to register with when the Weibo app is missing.
         */
        @Override
        public boolean registerApp() {
            return isWeiboAppInstalled();
        }

        @Override
        public boolean sendRequest(Activity activity, SendMessageToWeiboRequest request) {
            if (!isWeiboAppInstalled() || request == null || request.message == null) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setPackage(WEIBO_PACKAGE)
                    .setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, textOf(request.message.mediaObject))
                    .putExtra(EXTRA_APP_KEY, appKey)
                    .putExtra(EXTRA_TRANSACTION, request.transaction);
            try {
                activity.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
            if (intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResponse response = new BaseResponse();
            response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            response.errMsg = intent.getStringExtra(EXTRA_ERR_MSG);
            response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResponse(response);
            return true;
        }

        /**
         * Only text reaches the Weibo app in this stub. A text object gives its text, a webpage
         * gives its default text or title followed by its URL, and any other media object gives an
         * empty string. The SDK instead hands the Weibo app the whole message with its media
         * objects.
         */
        private static String textOf(BaseMediaObject object) {
            if (object instanceof TextObject) {
                return ((TextObject) object).text;
            }
            if (object instanceof WebpageObject) {
                WebpageObject page = (WebpageObject) object;
                String text = page.defaultText != null ? page.defaultText : page.title;
                return text != null ? text + " " + page.actionUrl : page.actionUrl;
            }
            return "";
        }
    }
}
