/*
 * Wraps the Sina Weibo share SDK behind a lazily created singleton. Construction creates the share
 * API with the app key and registers the app. share then picks a message kind from the content
 * type, builds a WeiboMessage and sends it through the activity last given to setActivity. Content
 * objects are inner classes made through createContent, which also keeps the latest one; nothing
 * is sent unless both the API and a live activity are present.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;

import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;

import java.lang.ref.WeakReference;

public class WeiboShareHelper {

    /**
     * Created from the application context on the first getInstance call; later calls return it
     * and ignore their argument.
     */
    private static WeiboShareHelper instance;
    Context context;
    /**
     * 微博微博分享接口实例。
     */
    private IWeiboShareAPI shareApi;

    /**
     * Static, so one key serves every instance; init assigns a fixed value while it is still null.
     */
    private static String appKey;
    /**
     * Held weakly so the long-lived helper does not keep an activity alive; setActivity must be
     * called before share.
     */
    private WeakReference<Activity> activityRef;
    private SimpleShareContent content;

    private WeiboShareHelper(Context con){
        init(con);
    }

    public static WeiboShareHelper getInstance(Context con) {
        Checks.checkNotNull(con);

        if (instance == null) {
            instance = new WeiboShareHelper(con.getApplicationContext());
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    public void init(Context con) {

        this.context = con;
        if (appKey == null) {
            appKey = "YOUR_WEIBO_APP_KEY";
        }
        // 2. 创建微博分享接口实例
        if (appKey != null) {
            initApi(con);
        }
    }

    /**
     * Creates a fresh API object on each call and replaces the stored one; unlike initApi, it does
     * not register the app.
     */
    public IWeiboShareAPI getShareApi(){
        shareApi = WeiboShareSDK.createWeiboAPI(this.context, appKey);
        return shareApi;
    }

    /**
     * Nothing is sent when shareApi is null or the type is not 1, 2 or 3; SimpleShareContent
     * always reports 3, so it goes through shareWebpage.
     */
    public void share(ShareContent content, Context context) {
        if (shareApi != null) {
            // 1: text, 2: empty text, 3: webpage
            switch (content.getType()) {
                case 1:
                    shareText(content);
                    break;
                case 2:
                    shareEmptyText(content, context);
                    break;
                case 3:
                    shareWebpage(content, context);
                    break;
                default:
                    break;
            }
        }
    }

    private void shareText(ShareContent content){
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = createTextObject(content.getDescription());

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        // The transaction id is the prefix followed by the current time in milliseconds.
        request.transaction = buildTransactionId("sinatext");
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面
        sendRequest(request);
    }

    private void sendRequest(SendMessageToWeiboRequest request) {
        // The request is dropped silently if no activity was set or it has been garbage collected.
        if (activityRef != null && activityRef.get() != null) {
            shareApi.sendRequest(activityRef.get(), request);
        }

    }

    /**
     * Sends a message with no media object attached.
     */
    private void shareEmptyText(ShareContent content, Context context){
        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = buildTransactionId("sinatext");
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面

        sendRequest(request);
    }

    private void shareWebpage(ShareContent content, Context context){

        // 1. 初始化微博的分享消息
        WeiboMessage weiboMessage = new WeiboMessage();
        weiboMessage.mediaObject = createWebpageObject(content, context);

        // 2. 初始化从第三方到微博的消息请求
        SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
        request.transaction = buildTransactionId("sinatext");
        request.message = weiboMessage;

        // 3. 发送请求消息到微博，唤起微博分享界面

        sendRequest(request);
    }

    /**
     * Stores the new content in the content field as well as returning it.
     */
    public ShareContent createContent(String title, String description, String url, Bitmap thumbnail){
        content = new SimpleShareContent(title, description, url, thumbnail);
        return content;
    }

    /**
     * The private constructor limits subclasses to classes nested in WeiboShareHelper; as an inner
     * class, each instance is tied to a helper instance.
     */
    public abstract class ShareContent{
        protected abstract int getType();
        protected abstract String getDescription();
        protected abstract String getTitle();
        protected abstract String getActionUrl();
        protected abstract Bitmap getThumbnail();

        private ShareContent(){
        }
    }

    public class SimpleShareContent extends ShareContent{
        private String title;
        private String description;
        private String actionUrl;
        private Bitmap thumbnail;

        public SimpleShareContent(String title, String description, String actionUrl, Bitmap thumbnail){
            this.title = title;
            this.description = description;
            this.actionUrl = actionUrl;
            this.thumbnail = thumbnail;
        }

        @Override
        protected String getDescription() {
            return description;
        }

        @Override
        protected String getTitle() {
            return title;
        }

        @Override
        protected String getActionUrl() {
            return actionUrl;
        }

        @Override
        protected Bitmap getThumbnail() {
            return thumbnail;
        }

        @Override
        protected int getType() {
            return 3;
        }
    }

    private TextObject createTextObject(String text){
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * Each webpage object gets a fresh GUID, and the description serves as both description and
     * default text.
     */
    private WebpageObject createWebpageObject(ShareContent content, Context context){
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = content.getTitle();
        mediaObject.description = content.getDescription();
        mediaObject.setThumbImage(content.getThumbnail());
        mediaObject.actionUrl = content.getActionUrl();
        mediaObject.defaultText = content.getDescription();

        return mediaObject;
    }

    /**
     * The API object must exist before registerApp is called on it.
     */
    private void initApi(Context con) {
        shareApi = WeiboShareSDK.createWeiboAPI(con, appKey);
        isWeiboInstalled(con);

        // 注册到新浪微博
        shareApi.registerApp();
    }

    public boolean isWeiboInstalled(Context con) {
        return shareApi.isWeiboAppInstalled();
    }

    /**
     * A null type gives only the millisecond timestamp; otherwise the type is prefixed to it.
     */
    private String buildTransactionId(String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
