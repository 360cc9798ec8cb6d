// Stand-in for the Weibo share SDK 3.x: a request asking the Weibo app to share a message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest {
    public String transaction;
    public WeiboMessage message;
}
