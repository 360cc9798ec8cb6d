// Stand-in for the Weibo share SDK 3.x: callbacks for what the Weibo app sends back.
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
