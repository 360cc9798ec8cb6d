/*
 * Shares a web page from the hosting activity. The constructor binds the shared Weibo helper to
 * that activity, and loadBitmap fetches the page image through Glide and hands it to the
 * BitmapCallback. share() builds a horizontal action sheet from a menu resource, and its listener
 * dispatches the tapped item to WeChat chat or moments, Weibo, or the system chooser. handleIntent
 * routes the Weibo app's reply to onResponse, which shows a toast. release() drops the image load,
 * the callback and the activity, after which loadBitmap and onResponse do nothing.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.ef.english24_7.R;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;

/**
 * Shares a web page from an activity: WeChat chat or moments, Weibo, or any other app that takes
 * text. The page image is loaded first and handed back through the bitmap callback.
 */
public class ShareHelper implements IWeiboHandler.Response {

    public interface BitmapCallback {
        void onBitmapReady(Bitmap bitmap);
    }

    private Activity activity;
    private BitmapCallback bitmapCallback;
    /**
     * Kept so release() can cancel the load that is in flight.
     */
    private SimpleTarget<Bitmap> bitmapTarget;

    public ShareHelper(Activity activity) {
        this.activity = activity;
        // The Weibo helper is shared per process, so it is pointed at this activity before any
        // share or reply handling uses it.
        WeiboShareHelper.getInstance(activity).setActivity(activity);
    }

    public ShareHelper setBitmapCallback(BitmapCallback bitmapCallback) {
        this.bitmapCallback = bitmapCallback;
        return this;
    }

    /**
     * Loads a file path or URL as a bitmap; an empty path loads nothing.
     */
    public void loadBitmap(String imagePath) {
        // After release() the activity is null, so a late call starts no load.
        if (TextUtils.isEmpty(imagePath) || activity == null) {
            return;
        }
        bitmapTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The field is read when the bitmap arrives, so a callback set after loadBitmap
                // still receives it, and one cleared by release() does not.
                if (bitmapCallback != null) {
                    bitmapCallback.onBitmapReady(resource);
                }
            }
        };
        Glide.with(activity).load(imagePath).asBitmap().into(bitmapTarget);
    }

    /**
     * Builds the share sheet from R.menu.menu_share; the caller shows it.
     */
    public Dialog share(final String title, final String description, final String url, final Bitmap bitmap) {
        ActionSheetBuilder builder = new ActionSheetBuilder(activity)
                .setStyle(LinearLayoutManager.HORIZONTAL);
        MenuBuilder menu = new MenuBuilder(activity);
        // The menu is inflated only to read its ids, titles and icons, which are copied into the
        // sheet in menu order.
        new SupportMenuInflater(activity).inflate(R.menu.menu_share, menu);
        int size = menu.size();
        for (int i = 0; i < size; i++) {
            MenuItem item = menu.getItem(i);
            builder.addItem(item.getItemId(), item.getTitle().toString(), item.getIcon());
        }
        builder.setItemClickListener(new OnActionItemClickListener() {
            @Override
            public void onItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.wechat:
                        // The last argument is the WeChat scene: 0 sends to a chat and 1 posts to
                        // moments.
                        shareToWeChat(title, description, url, bitmap, 0);
                        break;
                    case R.id.moments:
                        shareToWeChat(title, description, url, bitmap, 1);
                        break;
                    case R.id.sina:
                        shareToWeibo(title, description, url, bitmap);
                        break;
                    case R.id.more:
                        // The other-apps entry sends only the title and URL on separate lines; the
                        // description and bitmap are not shared.
                        shareText(title + "\n" + url);
                        break;
                }
            }
        });
        // The dialog is returned unshown, so the caller decides when to show it.
        return builder.create();
    }

    private void shareToWeChat(String title, String description, String url, Bitmap bitmap, int scene) {
        WeChatShare sharer = WeChatShare.getInstance(activity);
        // The install check comes first, so without WeChat only a toast appears and no message is
        // built.
        if (sharer.isWeChatInstalled(activity)) {
            sharer.share(sharer.createShareMessage(title, description, url, bitmap), scene);
        } else {
            Toast.makeText(activity, R.string.has_not_installed_wechat, Toast.LENGTH_LONG).show();
        }
    }

    private void shareToWeibo(String title, String description, String url, Bitmap bitmap) {
        WeiboShareHelper weibo = WeiboShareHelper.getInstance(activity);
        if (weibo.isWeiboInstalled(activity)) {
            // The activity is set again because the shared helper may have been bound to another
            // activity since this object was built.
            weibo.setActivity(activity);
            weibo.share(weibo.createContent(title, description, url, bitmap), activity);
        } else {
            Toast.makeText(activity, R.string.has_not_installed_weibo, Toast.LENGTH_LONG).show();
        }
    }

    private void shareText(String text) {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, text);
        sendIntent.setType("text/plain");
        try {
            // The chooser is titled with the app name.
            activity.startActivity(Intent.createChooser(sendIntent, activity.getString(R.string.app_name)));
        } catch (ActivityNotFoundException e) {
            // When no app can handle the intent, the exception is only printed and the user sees
            // nothing.
            e.printStackTrace();
        }
    }

    /**
     * Passes the Weibo app's answer, if the intent carries one, to onResponse.
     */
    public void handleIntent(Intent intent) {
        // The Weibo SDK calls onResponse on this object when the intent carries a share result.
        WeiboShareHelper.getInstance(activity).getShareApi().handleWeiboResponse(intent, this);
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        if (baseResp != null && activity != null) {
            // 0 is success, 1 canceled and 2 failed with errMsg appended.
            switch (baseResp.errCode) {
                case 0:
                    Toast.makeText(activity, R.string.weibosdk_demo_toast_share_success, Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(activity, R.string.weibosdk_demo_toast_share_canceled, Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(activity,
                            activity.getString(R.string.weibosdk_demo_toast_share_failed) + "Error Message: " + baseResp.errMsg,
                            Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Drops the pending image load and the activity, so a late bitmap reaches no callback.
     */
    public void release() {
        if (bitmapTarget != null) {
            // Clearing the target cancels the Glide request, so onResourceReady does not fire
            // after release.
            Glide.clear(bitmapTarget);
            bitmapTarget = null;
        }
        bitmapCallback = null;
        activity = null;
    }
}
