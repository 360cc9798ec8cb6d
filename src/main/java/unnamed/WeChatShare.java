/*
 * Shares text, images, web pages and videos through the WeChat open SDK from a single process-wide
 * instance. Construction registers the app ID with an IWXAPI built on the application context.
 * share picks a builder from the message's type code; each builder fills a WXMediaMessage, wraps
 * it in a SendMessageToWX.Req with a timestamped transaction tag and the caller's scene, and sends
 * it. Messages come from createShareMessage, which builds the only concrete ShareMessage, a web
 * page message.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.ef.english24_7.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * WeChat related API
 */
public class WeChatShare {

    /**
     * Built on the first getInstance call and kept afterwards; later calls ignore their Context.
     */
    private static WeChatShare instance;

    private Context context;
    private ShareMessage callback;
    private IWXAPI api;

    private WeChatShare(Context context) {
        Checks.checkNotNull(context);
        // Holding the application context keeps the long-lived singleton from retaining an
        // Activity.
        this.context = context.getApplicationContext();
        registerWithWeChat(this.context);
    }

    public static WeChatShare getInstance(Context context) {
        if (instance == null) {
            instance = new WeChatShare(context);
        }

        return instance;
    }

    private void registerWithWeChat(Context context) {
        if (api == null) {
            api = WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID_PLACEHOLDER", true);
        }

        api.registerApp("WECHAT_APP_ID_PLACEHOLDER");
    }

    public IWXAPI getApi() {
        return api;
    }

    public boolean isWeChatInstalled(Context context) {
        String packageName = "com.tencent.mm";
        boolean installed;
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException when the package is absent, which the
            // catch turns into false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (Exception e) {
            installed = false;
        }

        return installed;
    }

    public void share(ShareMessage message, int scene) {

        // Codes 1 to 4 pick the builder and any other code sends nothing; WebpageShareMessage
        // always reports 3.
        switch (message.getType()) {
            case 1: // text
                shareText(message, scene);
                break;
            case 2: // image
                shareImage(message, scene);
                break;
            case 3: // webpage
                shareWebpage(message, scene);
                break;
            case 4: // video
                shareVideo(message, scene);
                break;
            default:
                break;
        }
    }

    public ShareMessage createShareMessage(String title, String description, String url, Bitmap thumbnail) {
        // The message is also kept in the callback field, replacing the previous one.
        callback = new WebpageShareMessage(title, description, url, thumbnail);
        return (WebpageShareMessage) callback;
    }

    private void shareText(ShareMessage message, int scene) {
        String desc = message.getDescription();
        WXTextObject wxTextObject = new WXTextObject();
        wxTextObject.text = desc;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxTextObject;
        msg.description = desc;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("textshare");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private void shareImage(ShareMessage message, int scene) {

        Bitmap image = message.getThumbnail();
        WXImageObject wxImageObject = new WXImageObject(image);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = wxImageObject;

        // The image object and the 150x150 thumbnail are both made before recycle frees the source
        // pixels, so the caller's bitmap cannot be used after an image share.
        Bitmap scaledThumb = Bitmap.createScaledBitmap(image, 150, 150, true);
        image.recycle();
        msg.thumbData = AppUtils.bitmapToBytes(scaledThumb);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("imgshareappdata");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private void shareWebpage(ShareMessage message, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = message.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = message.getTitle();
        msg.description = message.getDescription();
        Bitmap thumbnail = message.getThumbnail();
        // A missing thumbnail only shows a toast; the request still goes out without thumbData.
        if (thumbnail == null) {
            Toast.makeText(context, "photo can not be null", Toast.LENGTH_SHORT).show();
        } else {
            msg.thumbData = AppUtils.bitmapToBytes(thumbnail);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);
    }

    private void shareVideo(ShareMessage message, int scene) {
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = message.getUrl();

        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = message.getTitle();
        msg.description = message.getDescription();
        // Videos always use the launcher icon as thumbnail, whatever the message holds, and the
        // decoded icon is recycled once scaled.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = AppUtils.bitmapToBytes(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransaction("video");
        req.message = msg;
        req.scene = scene;
        api.sendReq(req);


    }

    private String createTransaction(String type) {
        // The tag is the type prefix followed by the current epoch milliseconds, such as "webpage"
        // then the digits; a null prefix gives the digits alone.
        return type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * The private constructor lets only classes nested in WeChatShare extend it, and as a
     * non-static inner class every instance is tied to a WeChatShare.
     */
    public abstract class ShareMessage {
        private ShareMessage() {
        }

        protected abstract int getType();

        protected abstract String getDescription();

        protected abstract String getTitle();

        protected abstract String getUrl();

        protected abstract Bitmap getThumbnail();
    }

    public class WebpageShareMessage extends ShareMessage {

        private String title;
        private String description;
        private String url;
        private Bitmap thumbnail;

        /**
         * Holds the four values as given; its type code 3 routes it to shareWebpage.
         */
        public WebpageShareMessage(String title, String description, String url, Bitmap thumbnail) {
            this.title = title;
            this.description = description;
            this.url = url;
            this.thumbnail = thumbnail;
        }

        @Override
        protected int getType() {
            // webpage
            return 3;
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
        protected String getUrl() {
            return url;
        }

        @Override
        protected Bitmap getThumbnail() {
            return thumbnail;
        }
    }
}
