/*
 * Locale and date helpers. getLocale reads the device's primary locale, and getLanguageItems
 * parses the bundled supported-languages JSON. The date methods all start from parseCalendar,
 * which turns a dash-separated year-month-day server string into a Calendar that formatDate,
 * getWeekdayName and formatDateWithWeekday then format.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.ef.english24_7.R;
import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.data.model.databean.LanguageItem;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.apache.commons.compress.utils.IOUtils;

import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public final class LocaleDateFormatter {

    /**
     * Shared formatters for day/month/year, year/month/day and month/day, all with slash
     * separators.
     */
    private static final DateFormat dateFormatDmy = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
    private static final DateFormat dateFormatYmd = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
    private static final DateFormat dateFormatMd = new SimpleDateFormat("MM/dd", Locale.CHINA);

    public static Locale getLocale(Context context) {
        Preconditions.checkNotNull(context);
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale = null;

        // Before Android N the single config.locale is used; from N onward it is the first entry
        // of the locale list, or null if that list is empty.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            sysLocale = config.locale;
        } else {
            if (config.getLocales().size() > 0) {
                sysLocale = config.getLocales().get(0);
            }
        }

        return sysLocale;
    }

    public static List<LanguageItem> getLanguageItems(Context context) {
        InputStreamReader inputStreamReader = null;
        // Returned as an empty list when reading or parsing throws.
        List<LanguageItem> languageItems = new LinkedList<>();

        try {
            inputStreamReader = new InputStreamReader(context.getResources().openRawResource(R.raw.supported_languages));

            Gson jsonParser = new Gson();
            languageItems = (List<LanguageItem>) jsonParser.fromJson(inputStreamReader, new TypeToken<LinkedList<LanguageItem>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IOUtils.closeQuietly(inputStreamReader);
        }

        return languageItems;
    }

    /**
     * Formats a yyyy-MM-dd server date as a localized date followed by its weekday name.
     */
    public static String formatDate(String serverDate) {

        String[] dateTokens = serverDate.split("-");
        // Strings without exactly three dash parts come back unchanged.
        if (dateTokens.length == 3) {

            LocaleManager localeManager = LocaleManager.getInstance();
            NewLeadApplication application = NewLeadApplication.getInstance();
            Calendar calendar = parseCalendar(serverDate);
            String weekname = getWeekdayName(serverDate);
            DateFormat dateFormat;
            // Any locale except simplified Chinese gets day/month/year, and simplified Chinese
            // gets year/month/day; a comma and the short weekday name follow.
            if (localeManager.isNotSimplifiedChinese(application)) {
                dateFormat = dateFormatDmy;
            } else {
                dateFormat = dateFormatYmd;
            }
            return String.format(Locale.ENGLISH, "%s, %s", dateFormat.format(calendar.getTime()), weekname);
        }

        return serverDate;
    }

    /**
     * Return the weekday name from the server date format.
     */
    public static String getWeekdayName(String dateInDateHeader) {
        Locale locale = LocaleManager.getInstance().getLocale();
        String[] shortWeekdayNames = new DateFormatSymbols(locale).getShortWeekdays();
        Calendar calendar = parseCalendar(dateInDateHeader);
        // getShortWeekdays has an empty slot 0 and names at 1 to 7, matching DAY_OF_WEEK values
        // directly, so no offset is needed.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        return shortWeekdayNames[dayOfWeek];
    }

    public static Calendar parseCalendar(String serverDate) {

        // The calendar starts at the current moment. set changes only the date fields, and a
        // string without three parts yields today.
        Calendar calendar = Calendar.getInstance(LocaleManager.getInstance().getLocale());
        String[] dateTokens = serverDate.split("-");
        if (dateTokens.length == 3) {
            // Calendar months count from 0, so month 3 in the string becomes 2 here. Non-numeric
            // parts throw NumberFormatException.
            calendar.set(Integer.parseInt(dateTokens[0]),
                    Integer.parseInt(dateTokens[1]) - 1,
                    Integer.parseInt(dateTokens[2]));
        }
        return calendar;
    }

    public static String formatDateWithWeekday(String serverDate) {

        String weekname = getWeekdayName(serverDate);
        DateFormat sdf = dateFormatMd;
        Calendar calendar = parseCalendar(serverDate);
        // Month/day and the weekday are joined by a single space, with no comma as in formatDate.
        return String.format(Locale.ENGLISH, "%s %s", sdf.format(calendar.getTime()), weekname);
    }

    public static String toSlashDate(String date) {
        // Every dash becomes a slash; the pattern is a plain character for the regex.
        return date.replaceAll("-", "/");
    }
}
