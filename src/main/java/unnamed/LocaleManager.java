/*
 * Holds the app's single language state: it picks a language code from the system language, a
 * saved setting and the supported language list, loads that language's JSON text map plus an
 * English fallback map, and answers translation, locale and country queries from them. It also
 * copies bundled asset folders (resource, cities, centers, districts, legal) into the app's files
 * directory when absent. start registers on the application's event bus and reloads resources, and
 * a CheckoutEvent triggers the same reload; reloadResources clears the text map, so the next
 * translate, isEnglish, isNotSimplifiedChinese or getCountryCode call reloads the language first.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.ef.newlead.AppConstants;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ServerConfig;
import com.ef.newlead.data.model.databean.CountryCode;
import com.ef.newlead.data.model.databean.LanguageItem;
import com.ef.newlead.data.model.databean.LegalInfo;
import com.ef.newlead.data.model.databean.Region;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public final class LocaleManager {
    private static LocaleManager instance;
    /**
     * Text map of the current language; null means not loaded, which makes the lazy getters call
     * loadLanguage before answering.
     */
    private volatile JSONObject languageMap;
    private volatile JSONObject fallbackMap; // English text map, used when a key is missing in the current language
    /**
     * Code such as "en" or "zh-cn"; null until loadLanguage runs, and getLocale requires it to be
     * set.
     */
    private volatile String languageCode;

    private LocaleManager() {
    }

    /**
     * Lazily creates the one instance; synchronized so two threads making the first call cannot
     * each create one.
     */
    public synchronized static LocaleManager getInstance() {
        if (instance == null) {
            instance = new LocaleManager();
        }

        return instance;
    }

    /**
     * True when the key is absent, maps to JSON null, or its string form is empty; a number or
     * nested object counts as present because optString converts it to text.
     */
    public static boolean isMissingOrEmpty(JSONObject jsonObject, String key) {
        Preconditions.checkNotNull(jsonObject);
        Preconditions.checkNotNull(key);

        if (!jsonObject.has(key) || JSONObject.NULL.equals(jsonObject.opt(key))) {
            return true;
        } else {
            String value = jsonObject.optString(key, null);
            return value == null || value.isEmpty();
        }
    }

    /**
     * Compares the system language with the one stored under "app_language", storing the current
     * one when none is stored or it differs. First run: nothing stored, so it saves and returns
     * false; stored "en" with system "ru" saves "ru" and returns true.
     */
    public static boolean hasLanguageChanged(Context context) {
        String configLang = PrefsStore.getString("app_language", (String) null);
        String currentLang = AppUtils.getSystemLanguage(context);
        if (TextUtils.isEmpty(configLang)) {
            // 第一次打开应用
            PrefsStore.putString("app_language", currentLang);
            return false;
        } else if (configLang.equals(currentLang)) {
            return false;
        } else {
            PrefsStore.putString("app_language", currentLang);
            return true;
        }
    }

    /**
     * Copies only the selected country's city JSON asset into files/cities, and only when that
     * file is not already there.
     */
    public static void copyCityAsset(Context context, CountryCode countryCode) {
        String cityFile = null;
        switch (countryCode) {
            case CN :
                cityFile = "cities_cn.json";
                break;

            case HK :
                cityFile = "cities_hk.json";
                break;

            case RU :
                cityFile = "cities_ru.json";
                break;

            case ES :
                cityFile = "cities_es.json";
                break;

            case ID :
                cityFile = "cities_id.json";
                break;

            default :
                break;
        }

        String citiesPath = AppFileUtils.getFilesSubdirectory(context, "cities").getAbsolutePath();
        if (!new File(citiesPath, cityFile).exists()) {
            String source = "cities" + File.separator + cityFile;
            AppFileUtils.copyAssetFile(context, source, AppFileUtils.getFilesSubdirectory(context, "cities").getAbsolutePath() + File.separator);
        }
    }

    /**
     * The first call loads the language through the application instance, so callers need not have
     * called init.
     */
    public String getCurrentLanguage() {
        if (languageCode == null) {
            loadLanguage(NewLeadApplication.getInstance());
        }

        return languageCode;
    }

    /**
     * countryChanged only decides whether the resource folder is ensured; every later step runs on
     * each call. Clearing languageMap makes the next text lookup reload the language.
     */
    public void reloadResources(Context context, boolean countryChanged) {
        if (countryChanged) {
            ensureResourceDir(context);
        }

        languageMap = null;
        ensureCitiesDir(context);
        ensureCentersDir(context);
        ensureDistrictsDir(context);
        loadRegionMapping(context);
        updateLegalData(context);
    }

    /**
     * Must run before getLocale, which rejects a null language code.
     */
    public void init(Context context) {
        Preconditions.checkNotNull(context);
        loadLanguage(context.getApplicationContext());
    }

    /**
     * Reads resource/region_mapping.json through readJsonAsset as a string-to-string map and hands
     * it to Region.
     */
    private void loadRegionMapping(Context context) {
        Type mapType = new TypeToken<Map<String, String>>() {
        }.getType();
        String regionFilePath = "resource" + File.separator + "region_mapping.json";
        Region.initMap(AppFileUtils.readJsonAsset(context, regionFilePath, mapType));
    }

    /**
     * Registering only when not yet registered lets start be called repeatedly, since EventBus
     * rejects a second registration of the same subscriber.
     */
    public void start(Context context) {
        NewLeadApplication application = NewLeadApplication.getInstance();
        EventBus eventBus = application.getEventBus();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }

        reloadResources(context, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLanguageChanged(CheckoutEvent event) {
        reloadResources(NewLeadApplication.getInstance(), true);
    }

    /**
     * The resource folder is ensured first because language_mapping.json lives there. Selection
     * order: a saved setting that is supported, else the mapped system language if supported, else
     * "en". Example: saved "ru-ru" missing from the language items with system mapping "zh-cn"
     * supported gives "zh-cn".
     */
    public void loadLanguage(Context context) {
        ensureResourceDir(context);
        String resourcePath = AppFileUtils.getFilesSubdirectory(context, "resource").getAbsolutePath();
        String systemLang = AppUtils.getSystemLanguage(context);
        JSONObject mapping = AppFileUtils.readJsonObject(resourcePath, "language_mapping.json");
        // An unreadable mapping file or a system language with no entry yields "en".
        languageCode = mapping != null && !mapping.optString(systemLang).isEmpty() ? mapping.optString(systemLang) : "en";

        // check user manully preference
        PreferenceStore preferences = NewLeadApplication.getInstance().getPreferences();
        String configLang = preferences.getString("settings_langugae", (String) null);
        List<LanguageItem> languageItems = LocaleDateFormatter.getLanguageItems(context);
        if (configLang != null) {
            // keep the saved setting when it is supported, else the mapped system language when that is supported
            languageCode = containsLanguage(configLang, languageItems) ? configLang : containsLanguage(languageCode, languageItems) ? languageCode : "en";

        } else if (!containsLanguage(languageCode, languageItems)) {
            // 系统语言不受支持时 fallback to English
            languageCode = "en";
        }

        Logger.info(">>> Language set as %s", languageCode);
        String langTextPath = AppFileUtils.getFilesSubdirectory(context, AppConstants.SYSTEM_TEXT_PATH).getAbsolutePath();
        languageMap = AppFileUtils.readJsonObject(langTextPath, languageCode + ".json");
        if (languageMap == null) {
            // fall back to the English text map when the language file can't be loaded
            languageCode = "en";
            languageMap = AppFileUtils.readJsonObject(langTextPath, languageCode + ".json");
        }

        // English needs no fallback map, so en.json is read a second time only for other
        // languages.
        if (!"en".equals(languageCode)) {
            Logger.debug(">>>> Initialize the default language (%s) text map ", "en");
            fallbackMap = AppFileUtils.readJsonObject(langTextPath, "en.json");
        }

        Logger.debug(">>> mapped lang %s", languageCode);
    }

    /**
     * Splits a code like "zh-cn" into language "zh" and country "CN"; a code without a hyphen such
     * as "en" becomes a language-only Locale. A hyphenated code that splits into fewer than two
     * parts, such as "zh-", throws IllegalStateException.
     */
    public Locale getLocale() {
        Preconditions.checkNotNull(languageCode);
        Locale locale = Locale.ENGLISH;
        if (languageCode.contains("-")) {
            String[] localeInfo = languageCode.split("-");
            if (localeInfo.length >= 2) {
                locale = new Locale(localeInfo[0], localeInfo[1].toUpperCase());
                return locale;

            } else {
                throw new IllegalStateException(String.format("Unknown locale info found : %s", languageCode));
            }
        }

        locale = new Locale(languageCode);
        return locale;
    }

    /**
     * Exact, case-sensitive match against each supported item's code; an empty list gives false.
     */
    private boolean containsLanguage(String userLanguage, List<LanguageItem> languageItems) {
        for (LanguageItem languageItem : languageItems) {
            if (languageItem.getCode().equals(userLanguage)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only the directory's existence is checked, so an existing folder is kept as is whatever
     * files it holds.
     */
    public void ensureResourceDir(Context context) {
        File dir = new File(context.getFilesDir() + File.separator + "resource");
        if (dir.exists()) {
            return;
        }

        AppFileUtils.copyAssetsDirectory(context, "resource", AppFileUtils.getFilesSubdirectory(context, "resource").getAbsolutePath() + File.separator);
    }

    /**
     * Copies the bundled legal folder when it is absent or when ServerConfig reports the stored
     * "version_legal" as needing an update; the new version is saved before the copy runs.
     */
    public void updateLegalData(Context context) {
        File legalDir = new File(context.getFilesDir() + File.separator + "legal");
        NewLeadApplication application = NewLeadApplication.getInstance();
        ServerConfig serverConfig = application.getAppComponent().getProgressRepository();

        String oldVersion = application.getPreferences().getString("version_legal");
        boolean updateNow = !legalDir.exists() || serverConfig.needsLegalUpdate(oldVersion);
        if (updateNow) {
            serverConfig.saveLegalVersion();
            AppFileUtils.copyAssetsDirectory(context, "legal", AppFileUtils.getFilesSubdirectory(context, "legal").getAbsolutePath() + File.separator);
        }
    }

    /**
     * Ensures the chosen file exists, then picks it by country and by whether the app is in
     * English or the country's own language; the mainland English file is used when the country
     * has no case or the chosen file cannot be read.
     */
    private String getLegalJson(Context context, String countryCode) {
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(countryCode);
        String legalPath = AppFileUtils.getFilesSubdirectory(context, "legal").getAbsolutePath();
        CountryCode from = CountryCode.from(countryCode);
        JSONObject mapping = null;

        ensureLegalFile(context, from);
        boolean english = isEnglish(context);
        switch (from) {
            case CN :
                if (english) {
                    mapping = AppFileUtils.readJsonObject(legalPath, "legal_cn_en.json");

                } else {
                    mapping = AppFileUtils.readJsonObject(legalPath, "legal_cn_zh-cn.json");
                }
                break;

            case HK :
                if (english) {
                    mapping = AppFileUtils.readJsonObject(legalPath, "legal_hk_en.json");

                } else {
                    mapping = AppFileUtils.readJsonObject(legalPath, "legal_hk_zh-hk.json");
                }
                break;

            case RU :
                if (english) {
                    mapping = AppFileUtils.readJsonObject(legalPath, "legal_ru_en.json");

                } else {
                    mapping = AppFileUtils.readJsonObject(legalPath, "legal_ru_ru-ru.json");
                }
                break;

            case ES :
                if (english) {
                    mapping = AppFileUtils.readJsonObject(legalPath, "legal_es_en.json");

                } else {
                    mapping = AppFileUtils.readJsonObject(legalPath, "legal_es_es-es.json");
                }
                break;

            case ID :
                if (english) {
                    mapping = AppFileUtils.readJsonObject(legalPath, "legal_id_en.json");

                } else {
                    mapping = AppFileUtils.readJsonObject(legalPath, "legal_id_id-id.json");
                }
                break;

            default :
                break;
        }

        if (mapping == null) {
            mapping = AppFileUtils.readJsonObject(legalPath, "legal_cn_en.json");
        }

        return mapping.toString();
    }

    /**
     * Same presence-only check as ensureResourceDir, applied to the cities folder; the districts
     * and centers methods below repeat it.
     */
    public void ensureCitiesDir(Context context) {
        File dir = new File(context.getFilesDir() + File.separator + "cities");
        if (dir.exists()) {
            return;
        }

        AppFileUtils.copyAssetsDirectory(context, "cities", AppFileUtils.getFilesSubdirectory(context, "cities").getAbsolutePath() + File.separator);
    }

    private void ensureDistrictsDir(Context context) {
        File dir = new File(context.getFilesDir() + File.separator + "districts");
        if (dir.exists()) {
            return;
        }

        AppFileUtils.copyAssetsDirectory(context, "districts", AppFileUtils.getFilesSubdirectory(context, "districts").getAbsolutePath() + File.separator);
    }

    public void ensureCentersDir(Context context) {
        File dir = new File(context.getFilesDir() + File.separator + "centers");
        if (dir.exists()) {
            return;
        }

        AppFileUtils.copyAssetsDirectory(context, "centers", AppFileUtils.getFilesSubdirectory(context, "centers").getAbsolutePath() + File.separator);
    }

    /**
     * Parses the legal JSON chosen by getLegalJson into LegalInfo, using a new Gson on each call.
     */
    public LegalInfo getLegalInfo(Context context, String countryCode) {
        String json = getLegalJson(context, countryCode);

        return new Gson().fromJson(json, LegalInfo.class);
    }

    /**
     * Lookup order: current map, then the English fallback if loaded and non-empty for the key,
     * then the key itself. Example: key "welcome" missing from zh-cn.json but present in en.json
     * returns the English text; missing from both returns "welcome".
     */
    public String translate(Context context, String key) {
        if (languageMap == null) {
            loadLanguage(context);
        }

        return isMissingOrEmpty(languageMap, key) ? fallbackMap != null && !isMissingOrEmpty(fallbackMap, key) ? fallbackMap.optString(key, null) : key : languageMap.optString(key);
    }

    /**
     * When nothing is loaded it runs start, which registers on the event bus and reloads
     * resources, then loads the language; the comparison ignores case.
     */
    public boolean isEnglish(Context context) {
        if (languageMap == null) {
            start(context);
            loadLanguage(context);
        }

        return "en".equalsIgnoreCase(languageCode);
    }

    /**
     * Same lazy start as isEnglish; true for every code except "zh-cn" in any letter case.
     */
    public boolean isNotSimplifiedChinese(Context context) {
        if (languageMap == null) {
            start(context);
            loadLanguage(context);
        }

        return !languageCode.equalsIgnoreCase("zh-cn");
    }

    /**
     * Passes the part after the hyphen, such as "hk" from "zh-hk", or the whole code such as "en",
     * to CountryCode.locateCountryCode.
     */
    public CountryCode getCountryCode(Context context) {
        Preconditions.checkNotNull(context);
        if (languageMap == null) {
            loadLanguage(context);
        }

        String code = languageCode;
        if (languageCode.contains("-")) {
            code = languageCode.split("-")[1];
        }

        return CountryCode.locateCountryCode(code);
    }

    /**
     * Makes the same file-name choice as getLegalJson and copies just that one asset into
     * files/legal when it is missing, so a single file is restored without copying the whole
     * folder.
     */
    private void ensureLegalFile(Context context, CountryCode from) {
        String legalFile = null;
        if (isEnglish(context)) {
            switch (from) {
                case CN :
                    legalFile = "legal_cn_en.json";
                    break;

                case HK :
                    legalFile = "legal_hk_en.json";
                    break;

                case RU :
                    legalFile = "legal_ru_en.json";
                    break;

                case ES :
                    legalFile = "legal_es_en.json";
                    break;

                case ID :
                    legalFile = "legal_id_en.json";
                    break;

                default :
                    break;
            }
        } else {
            switch (from) {
                case CN :
                    legalFile = "legal_cn_zh-cn.json";
                    break;

                case HK :
                    legalFile = "legal_hk_zh-hk.json";
                    break;

                case RU :
                    legalFile = "legal_ru_ru-ru.json";
                    break;

                case ES :
                    legalFile = "legal_es_es-es.json";
                    break;

                case ID :
                    legalFile = "legal_id_id-id.json";
                    break;

                default :
                    break;
            }
        }

        String legalPath = AppFileUtils.getFilesSubdirectory(context, "legal").getAbsolutePath();
        if (!new File(legalPath, legalFile).exists()) {
            String source = "legal" + File.separator + legalFile;
            AppFileUtils.copyAssetFile(context, source, AppFileUtils.getFilesSubdirectory(context, "legal").getAbsolutePath() + File.separator);
        }
    }
}
