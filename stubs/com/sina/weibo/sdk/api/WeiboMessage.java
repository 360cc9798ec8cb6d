// Stand-in for the Weibo share SDK 3.x: the message to share, holding one media object.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
