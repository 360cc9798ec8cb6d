// App class absent from the first commit: image loading and saving helpers plus small shared lookups.
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.AdItem;
import com.ef.newlead.data.model.databean.City;
import com.ef.newlead.data.model.databean.District;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.compress.utils.IOUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * App helpers around images (Glide loads into views and backgrounds, bitmap and file saving) and
 * a few small lookups the screens share: the country's city and district lists, dial codes, the
 * system language, e-mail checks and version comparison.
 */
public final class AppUtils {

    private static final Pattern EMAIL_PREFIX = Pattern.compile("[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]*");

    private AppUtils() {
    }

    /**
     * Where loadBackground takes the picture from.
     */
    public enum ImageSource {
        DrawableId, File, Url
    }

    /**
     * A path or URL into the view.
     */
    public static void load(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * With local set, path is a file already on disk (e.g. a lesson's cached image), so it is
     * read afresh and not copied into Glide's disk cache; otherwise it is a URL and cached.
     */
    public static void load(Context context, ImageView imageView, String path, boolean local) {
        if (local) {
            Glide.with(context).load(new File(path))
                    .signature(new StringSignature(String.valueOf(new File(path).lastModified())))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(imageView);
        } else {
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Shows the lesson background until the image is loaded.
     */
    public static void loadWithPlaceholder(Context context, ImageView imageView, String path) {
        Glide.with(context).load(path).placeholder(R.drawable.bg_lesson).into(imageView);
    }

    /**
     * The picture cut to a circle (avatars).
     */
    public static void loadCircle(final Context context, ImageView imageView, String path) {
        Glide.with(context).load(new File(path)).asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(new BitmapImageViewTarget(imageView) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        RoundedBitmapDrawable circle = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                        circle.setCircular(true);
                        view.setImageDrawable(circle);
                    }
                });
    }

    /**
     * A local file that is rewritten in place (the avatar), so neither cache keeps an old copy.
     */
    public static void loadLocalImage(Context context, ImageView imageView, String path) {
        Glide.with(context).load(new File(path))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate()
                .into(imageView);
    }

    /**
     * Sets the view's background from a drawable resource, a file or a URL. For a URL the
     * placeholder, when given, is shown until the image arrives.
     */
    public static void loadBackground(ImageSource source, int resId, File file, String url, Drawable placeholder, final View target) {
        Context context = target.getContext();
        SimpleTarget<GlideDrawable> background = new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                target.setBackground(resource);
            }
        };
        switch (source) {
            case DrawableId:
                target.setBackgroundResource(resId);
                break;
            case File:
                Glide.with(context).load(file)
                        .signature(new StringSignature(String.valueOf(file.lastModified())))
                        .into(background);
                break;
            case Url:
                if (placeholder != null) {
                    target.setBackground(placeholder);
                }
                Glide.with(context).load(url).into(background);
                break;
        }
    }

    /**
     * The banner pages: one image URL per ad, in order.
     */
    public static List<String> toBannerImages(List<AdItem> ads) {
        List<String> images = new ArrayList<>();
        if (ads != null) {
            for (AdItem ad : ads) {
                images.add(ad.getImageUrl());
            }
        }
        return images;
    }

    /**
     * Keeps a downloaded image as download/odb_images/<last segment of its URL>, where the lesson
     * end page looks for it.
     */
    public static void save(String imageUrl, File resource) {
        String name = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
        File target = new File(AppFileUtils.getDownloadSubdirectory(NewLeadApplication.getInstance(), "odb_images"), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(resource);
            out = new FileOutputStream(target);
            IOUtils.copy(in, out);
        } catch (IOException e) {
            e.printStackTrace();
            target.delete();
        } finally {
            IOUtils.closeQuietly(in);
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * Writes the bitmap as a JPEG, replacing the file.
     */
    public static boolean saveBitmap(File file, Bitmap bitmap) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            IOUtils.closeQuietly(out);
        }
    }

    /**
     * PNG bytes of the bitmap (share thumbnails).
     */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Lower-case hex MD5 of the file's content, or null when it cannot be read.
     */
    public static String computeMd5(String path) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(path);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format(Locale.ENGLISH, "%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } finally {
            IOUtils.closeQuietly(in);
        }
    }

    /**
     * Compares dot-separated numeric versions part by part, a missing part counting as 0:
     * "1.10" > "1.9", "2.0" == "2". Non-numeric parts count as 0.
     */
    public static int compareVersions(String version1, String version2) {
        String[] parts1 = version1.split("\\.");
        String[] parts2 = version2.split("\\.");
        int length = Math.max(parts1.length, parts2.length);
        for (int i = 0; i < length; i++) {
            int v1 = i < parts1.length ? parseVersionPart(parts1[i]) : 0;
            int v2 = i < parts2.length ? parseVersionPart(parts2[i]) : 0;
            if (v1 != v2) {
                return v1 < v2 ? -1 : 1;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The cities of the user's country, from cities/cities_<country>.json (e.g. cities_cn.json).
     */
    public static List<City> loadCities(Context context) {
        return AppFileUtils.loadCities(context, new TypeToken<List<City>>() {
        }.getType(), "cities_" + getCountry() + ".json");
    }

    /**
     * The districts of the user's country, from districts/districts_<country>.json (e.g.
     * districts_hk.json).
     */
    public static List<District> loadDistricts(Context context) {
        return AppFileUtils.loadDistricts(context, new TypeToken<List<District>>() {
        }.getType(), "districts_" + getCountry() + ".json");
    }

    private static String getCountry() {
        return NewLeadApplication.getInstance().getConfig().getCountry().toLowerCase(Locale.ENGLISH);
    }

    /**
     * The first known city named by one of the addresses (the located city names), matched by
     * English or local name, or contained in the address ("Shanghai Shi" finds Shanghai); null
     * when none matches.
     */
    public static City findCity(List<String> addresses, List<City> cities, Activity activity) {
        if (addresses == null || cities == null) {
            return null;
        }
        for (String address : addresses) {
            if (TextUtils.isEmpty(address)) {
                continue;
            }
            for (City city : cities) {
                if (city.match(address)
                        || (!TextUtils.isEmpty(city.getLocalName()) && address.contains(city.getLocalName()))
                        || (!TextUtils.isEmpty(city.getName()) && address.toLowerCase(Locale.ENGLISH).contains(city.getName().toLowerCase(Locale.ENGLISH)))) {
                    return city;
                }
            }
        }
        return null;
    }

    /**
     * The international dialling prefix of one of the app's countries, e.g. "+86" for CN; "" for
     * any other code.
     */
    public static String getDialCode(Context context, String countryId) {
        if (countryId == null) {
            return "";
        }
        switch (countryId.toUpperCase(Locale.ENGLISH)) {
            case "CN":
                return "+86";
            case "HK":
                return "+852";
            case "RU":
                return "+7";
            case "ES":
                return "+34";
            case "ID":
                return "+62";
            default:
                return "";
        }
    }

    /**
     * The system language as "<language>-<country>" in lower case, e.g. "zh-cn" or "en-us", or the
     * language alone when no country is set; the key looked up in language_mapping.json.
     */
    public static String getSystemLanguage(Context context) {
        Locale locale = LocaleDateFormatter.getLocale(context);
        if (locale == null) {
            locale = Locale.getDefault();
        }
        String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        String country = locale.getCountry();
        return TextUtils.isEmpty(country) ? language : language + "-" + country.toLowerCase(Locale.ENGLISH);
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * True for a name followed by one '@' and an optional start of a domain ("ann@", "ann@gm"),
     * the input the domain suggestions complete.
     */
    public static boolean isValidEmailPrefix(String input) {
        return !TextUtils.isEmpty(input) && EMAIL_PREFIX.matcher(input).matches();
    }

    /**
     * Opens the link in whatever app handles it (browser or maps); nothing happens when none does.
     */
    public static void openMap(Activity activity, Uri uri) {
        if (activity == null || uri == null) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Logger.warn(">>> no app opens %s", uri);
        }
    }
}
