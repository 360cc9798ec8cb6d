/*
 * Static Android screen helpers with no fields of their own: API level checks, display metrics,
 * soft keyboard control, text styling, view sizing, image scaling and loading through Glide, color
 * packing, fragment transitions and RecyclerView layout hooks. blurBitmapAsync runs BlurFunc on
 * the computation scheduler and hands the result back on the main thread to a BitmapCallback
 * through BitmapSuccessAction or BitmapErrorAction. loadImage and loadScaledImage hook Glide
 * targets so that fitImageToView or toGrayscaleCropped shapes each bitmap before it is shown.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.Pair;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.transition.Slide;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.ef.english24_7.R;

import java.lang.reflect.Field;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import rx.Observable;

public final class UiUtils {

    /**
     * finishAfterTransition exists from API 21 and lets the exit or return transition run before
     * the activity closes; earlier levels just finish.
     */
    public static void finishCompat(FragmentActivity activity) {
        if (isLollipop()) {
            activity.finishAfterTransition();
        } else {
            activity.finish();
        }
    }

    public static boolean isLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static Pair<Integer, Integer> getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /**
     * Converts a dp value to pixels for the device's screen.
     */
    public static int dpToPixels(Context context, int dp) {
        Resources resources = context.getResources();
        // The scale is the logical density, the density bucket over the 160 baseline. For example,
        // a 320 dpi bucket gives a scale of 2, so 10 dp becomes 20 px.
        float scale = resources.getDisplayMetrics().density;
        // Rounding rather than truncating: 3 dp at density 1.5 is 4.5 px, returned as 5.
        return Math.round(dp * scale);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = activity.getCurrentFocus();
        // With nothing focused, a new View stands in so the call still has a view, though an
        // unattached view has no window token.
        if (v == null) {
            v = new View(activity);
        }
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void showKeyboard(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            View v = activity.getCurrentFocus();
            if (v == null) {
                v = new View(activity);
            }
            // 1 is the value of InputMethodManager.SHOW_IMPLICIT.
            imm.showSoftInput(v, 1);
        } else {
            Logger.debug(">>> An invalid Activity instance detected, aborting hiding keyboard now");
        }
    }

    public static boolean isKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getStatusBarHeight(Context context) {

        int height = 0;

        try {
            // Reads the status_bar_height resource id from the platform's internal R$dimen class
            // by reflection and resolves it to pixels; any failure along the way is printed and
            // leaves the result at 0.
            Class<?> ownerClass = Class.forName("com.android.internal.R$dimen");
            Object ownerInstance = ownerClass.newInstance();

            Field field = ownerClass.getField("status_bar_height");
            int id = Integer.parseInt(field.get(ownerInstance).toString());

            Resources resources = context.getResources();
            height = resources.getDimensionPixelSize(id);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return height;
    }

    public static String removeIllegalChars(String source) {
        // Every character in the class is deleted, including the letter N; ")-." is a range, so
        // every character from ")" to "." goes too, and "a/b:c?" becomes "abc".
        Pattern pattern = Pattern.compile("[/\\:*#;,+?N()-.<>|\"\n\t]");
        Matcher matcher = pattern.matcher(source);
        return matcher.replaceAll("");
    }

    /**
     * The part between the first and the last "*" is set in bold and the two markers are dropped,
     * so "Go to *Lesson 2*!" shows "Go to Lesson 2!" with "Lesson 2" in bold. Text without a pair
     * of markers comes back unchanged.
     */
    public static SpannableString highlight(String text) {
        int begin = text.indexOf('*');
        int end = text.lastIndexOf('*');
        if (begin < 0 || end <= begin) {
            return new SpannableString(text);
        }
        SpannableString result = new SpannableString(text.substring(0, begin)
                + text.substring(begin + 1, end) + text.substring(end + 1));
        // Dropping the first marker shifts the bold text left by one, so it spans begin to end -
        // 1: in the example begin is 6 and end 15, and the span 6 to 14 covers the 8 characters of
        // "Lesson 2". Markers between the first and last stay in the text.
        result.setSpan(new StyleSpan(Typeface.BOLD), begin, end - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    public static void setListViewHeightByChildren(ListView listView) {

        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {//no adapter exist
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height with
            // no width limit.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: 3 rows of 48 px with a 2 px divider give 144
        // + 4 = 148 px.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));

        listView.setLayoutParams(params);

    }

    public static void fitImageToView(ImageView view, Bitmap imageBitmap, boolean fitWidth, boolean moveToMidOrNot) {
        view.setScaleType(ImageView.ScaleType.MATRIX);   //required
        int bWidth = imageBitmap.getWidth();
        int bHeight = imageBitmap.getHeight();

        int vWidth = view.getWidth();
        int vHeight = view.getHeight();

        float scaleWidth = vWidth * 1.0f / bWidth;
        float scaleHeight = vHeight * 1.0f / bHeight;

        // The larger ratio makes the image cover the view on both axes and overflow on the other:
        // a 540x400 bitmap in a 1080x600 view has ratios 2 and 1.5, so it is drawn at 1080x800.
        // fitWidth uses the width ratio alone. Before layout the view size is 0, and so is the
        // scale.
        float maxScale = Math.max(scaleWidth, scaleHeight);

        Logger.info(">>><<< view dimen : w %d | h %d, image resolution : w %d | h %d, scaleWidth : %.2f, scaleHeight : %.2f",
                vWidth, vHeight,
                bWidth, bHeight,
                scaleWidth, scaleHeight);

        float toUseScale = (fitWidth ? scaleWidth : maxScale);
        Matrix matrix = new Matrix();
        matrix.setScale(toUseScale, toUseScale);

        if (moveToMidOrNot) {
            // Shifts by minus half the overflow on each axis; in the example the 200 px extra
            // height gives transY -100, centring the image vertically.
            float transX = Math.abs(bWidth * toUseScale - vWidth);
            transX = -(transX / 2);

            float transY = Math.abs(bHeight * toUseScale - vHeight);
            transY = -(transY / 2);

            matrix.postTranslate(transX, transY);
            Logger.warn(">>> trans : x %f | y : %f", transX, transY);
        }
        view.setImageMatrix(matrix);
    }

    public static void fitImage(ImageView view, Bitmap imageBitmap) {
        fitImageToView(view, imageBitmap, false, false);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {

        final BitmapImageViewTarget target = new BitmapImageViewTarget(imageView) {

            @Override
            protected void setResource(Bitmap bitmap) {
                // Glide hands the decoded bitmap here, and this override sizes it with fitImage
                // before showing it, in place of the target's default step.
                fitImage(view, bitmap);
                view.setImageBitmap(bitmap);
            }
        };

        // The memory cache is skipped and the disk cache keeps the source data, so every load
        // decodes the original bytes again.
        Glide.with(context)
                .load(url)
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(target);
    }

    public static int withAlpha(float alpha, int color) {
        // alpha is a fraction: 0.5 gives 127 after truncation, clamped to 0..255, and it replaces
        // the top byte, so withAlpha(0.5f, 0xFF336699) returns 0x7F336699; the sum works because
        // the low 24 bits are masked first.
        alpha = Math.min(255, Math.max(0, (int) (255 * alpha)));
        return ((int) alpha << 24) + (color & 0xffffff);
    }

    public static int toArgb(float alpha, float red, float green, float blue) {
        // Each component is a fraction rounded to 0..255 by adding 0.5; nothing clamps the inputs,
        // so they must lie in 0..1. toArgb(1, 1, 0.5f, 0) gives 0xFFFF8000.
        return ((int) (255 * alpha + 0.5f)) << 24 |
                ((int) (255 * red + 0.5f)) << 16 |
                ((int) (255 * green + 0.5f)) << 8 |
                (int) (255 * blue + 0.5f);
    }

    public static void setupSlideTransitions(Fragment fragment) {
        // Below API 21 the fragment keeps its default transitions; otherwise entering slides in
        // from the right edge and exiting slides out to the left, each over 500 ms.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slideTransition = new Slide(Gravity.RIGHT);
            slideTransition.setDuration(500);
            fragment.setEnterTransition(slideTransition);

            Slide slideBackTransition = new Slide(Gravity.LEFT);
            slideBackTransition.setDuration(500);
            fragment.setExitTransition(slideBackTransition);
            fragment.setAllowReturnTransitionOverlap(true);
        }
    }

    /**
     * Receives blurBitmapAsync results on the main thread, either the blurred bitmap or the error
     * thrown while making it.
     */
    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onError(Throwable throwable);
    }

    public static void blurBitmapAsync(Bitmap image,
                                       int originalWidth,
                                       int originalHeight,
                                       int targetWidth,
                                       int cropHeight,
                                       BitmapCallback callback) {

        // BlurFunc.create takes the original height first, so the arguments are reordered to
        // match; scaling, cropping and blurring run on the computation scheduler and the callback
        // fires on the main thread.
        Observable.just(image)
                .map(BlurFunc.create(originalHeight,
                        targetWidth,
                        originalWidth,
                        cropHeight))
                .subscribeOn(AppSchedulerProvider.getInstance().computation())
                .observeOn(AppSchedulerProvider.getInstance().mainThread())
                .subscribe(BitmapSuccessAction.create(callback),
                        BitmapErrorAction.create(callback));
    }

    public static Bitmap toGrayscaleCropped(Bitmap bmpOriginal, int originalWidth, int originalHeight, int targetWidth, int targetheight) {

        // newWidth holds the height the source would have at targetWidth with its aspect ratio
        // kept.
        int newWidth = (int) (originalHeight * 1.0f * targetWidth / originalWidth);

        Bitmap bmpScaledOriginal;
        // A source wider than the target, or one that would end up shorter than targetheight, is
        // stretched straight to the target size and loses its aspect ratio; otherwise it is scaled
        // to targetWidth and a centred band is cut. A 400x600 source for an 800x500 target scales
        // to 800x1200 and keeps rows 350 to 849.
        if (originalWidth > targetWidth || newWidth < targetheight) {
            bmpScaledOriginal = Bitmap.createScaledBitmap(bmpOriginal, targetWidth, targetheight, false);
        } else {
            Bitmap afterScaleBmp = Bitmap.createScaledBitmap(bmpOriginal, targetWidth, newWidth, false);
            int calY = (newWidth - targetheight) / 2;
            bmpScaledOriginal = Bitmap.createBitmap(afterScaleBmp, 0, calY, targetWidth, targetheight);
        }


        int width, height;
        height = targetheight;
        width = targetWidth;

        Bitmap bmpGrayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmpGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 maps every pixel to a gray level, drawn into a new ARGB_8888 bitmap of the
        // target size.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(bmpScaledOriginal, 0, 0, paint);
        return bmpGrayscale;
    }


    public static void loadScaledImage(Context context, ImageView imageView, String url) {

        final BitmapImageViewTarget target = new BitmapImageViewTarget(imageView) {

            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> animation) {

                int bWidth = bitmap.getWidth();
                int bHeight = bitmap.getHeight();
                int w = imageView.getWidth();
                int h = imageView.getHeight();

                if (w == 0 || h == 0) {
                    return;
                }

                Logger.warn("w:%d| h %d, bw:%d, bh:%d", w, h, bWidth, bHeight);

                Bitmap grayscaleCroppedBitmap = toGrayscaleCropped(bitmap, bWidth, bHeight, w, h);
                imageView.setImageBitmap(grayscaleCroppedBitmap);
            }
        };

        Glide.with(context)
                .load(url)
                .asBitmap()
                .dontAnimate()
                .into(target);
    }

    public static int bytesPerPixel(Bitmap.Config config) {
        // A 100x100 ARGB_8888 bitmap takes 100*100*4 = 40000 bytes; ALPHA_8 and any other config
        // fall to the default of 1.
        int bytesPerPixel = 1; // just so it's never undefined, and for a conservative case is actually the minimum value possible.
        switch (config) {
            case RGB_565:
            case ARGB_4444:
                bytesPerPixel = 2;
                break;
            case ARGB_8888:
                bytesPerPixel = 4;
                break;
            default:
        }
        return bytesPerPixel;
    }

    public static void setResultBadge(TextView badge, int point, Context context, boolean isAnswerCorrect) {
        badge.setVisibility(View.VISIBLE);
        badge.setText(String.valueOf(point));
        badge.setTextColor(Color.WHITE);
        Resources r = context.getResources();
        int colorRef = isAnswerCorrect ? R.color.correct_green : R.color.error_red;
        badge.setBackgroundTintList(ColorStateList.valueOf(r.getColor(colorRef)));
    }

    public static void hideToolbarWhenFilled(final Toolbar toolbar, final RecyclerView recyclerView, final BaseRecyclerAdapter adapter, final ViewGroup parent) {
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                int scrollListHeight = recyclerView.getHeight();

                boolean isToolBarVisible = toolbar != null && toolbar.getVisibility() == View.VISIBLE;
                // Returning early leaves the listener registered, so it runs again on the next
                // layout pass until the list, its children and a visible toolbar all have a size.
                if (scrollListHeight <= 0 || recyclerView.getChildCount() <= 0
                        || isToolBarVisible && toolbar.getHeight() <= 0) {// wait until the layout info is ready
                    return;
                }

                int childCount = recyclerView.getChildCount();

                int currentItemHeight = 0;
                for (int i = 0; i < childCount; i++) {
                    View childAt = recyclerView.getChildAt(i);
                    RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                    int itemHeight = childAt.getHeight() + params.topMargin + params.bottomMargin;
                    Logger.info(">>> item height: %d", itemHeight);
                    currentItemHeight += itemHeight;
                }

                boolean lessItemThanDisplayIndex = childCount < adapter.getItemCount();
                int totalHeight = currentItemHeight;
                if (lessItemThanDisplayIndex) {
                    // When only some items are laid out, the total is the average child height
                    // times the item count: 5 children over 500 px with 20 items give 2000 px.
                    totalHeight = (int) ((currentItemHeight * 1.0f / childCount) * adapter.getItemCount());
                }

                boolean hide = totalHeight <= scrollListHeight;
                Logger.info(">>> list fully filled up ? %b, now content: %d, list height: %d, child size: %d, item count: %d",
                        !hide, totalHeight, scrollListHeight, childCount, adapter.getItemCount());
                // Content that fits means the list cannot scroll: the adapter's last item is
                // removed and the parent's CoordinatorLayout behavior cleared; the parent must
                // carry CoordinatorLayout.LayoutParams or the cast throws.
                if (hide) {
                    adapter.removeItem(adapter.getItemCount() - 1);
                    ((CoordinatorLayout.LayoutParams) parent.getLayoutParams()).setBehavior(null);
                }
                // Removing the listener after the first complete measurement makes the check run
                // once.
                recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    public static void addScrollListener(RecyclerView recyclerView, final Runnable onScrolledDown, final Runnable onScrolledUp) {

        recyclerView.setClipToPadding(false);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            private int totalDy = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // totalDy is the net vertical scroll since the listener was added; every scroll
                // event runs one of the two callbacks, down while the net is positive, up at zero
                // or below.
                totalDy += dy;

                if (totalDy > 0) {
                    onScrolledDown.run();
                } else {
                    onScrolledUp.run();
                }
            }
        });
    }
}
