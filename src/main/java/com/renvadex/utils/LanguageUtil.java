package com.renvadex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.renvadex.base.BaseApplication;

import java.util.Locale;

/**
 * The app language: an index into nameList (0 简体中文, 1 English). It is the value sent to the
 * server as "lang" and the one the server returns at login. The choice is kept in the
 * "settings" preferences (the file SPSettings uses) under "language"; until one is stored it
 * follows the phone's language (Chinese gives 0, anything else 1).
 */
public class LanguageUtil {
    private static final int LANGUAGE_CHINESE = 0;
    private static final int LANGUAGE_ENGLISH = 1;

    /** Names shown in the language list; the position is the language index. */
    public static final String[] nameList = {"简体中文", "English"};

    private static final String FILE_SETTINGS = "settings";
    private static final String KEY_LANGUAGE = "language";

    /** The chosen language index, 0 or 1. */
    public static int getLocale(Context context) {
        int language = prefs(context).getInt(KEY_LANGUAGE, -1);
        if (language < 0 || language >= nameList.length) {
            language = "zh".equals(Locale.getDefault().getLanguage()) ? LANGUAGE_CHINESE : LANGUAGE_ENGLISH;
        }
        return language;
    }

    /** The Locale of a language index; an index outside the list gives Chinese. */
    public static Locale toLocale(int language) {
        return language == LANGUAGE_ENGLISH ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
    }

    /**
     * Stores language and applies it to the resources of context and of the application, so
     * strings read afterwards (AppUtils.getRes, new screens) are in that language. An index
     * outside the list is ignored.
     */
    public static void updateLocale(Context context, int language) {
        if (language < 0 || language >= nameList.length) {
            return;
        }
        prefs(context).edit().putInt(KEY_LANGUAGE, language).commit();
        applyLocale(context, language);
    }

    @SuppressWarnings("deprecation")
    private static void applyLocale(Context context, int language) {
        Locale locale = toLocale(language);
        Context app = BaseApplication.getContext();
        for (Context c : new Context[]{context, app}) {
            if (c == null) {
                continue;
            }
            Resources resources = c.getResources();
            Configuration configuration = new Configuration(resources.getConfiguration());
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    private static SharedPreferences prefs(Context context) {
        Context c = context != null ? context : BaseApplication.getContext();
        return c.getSharedPreferences(FILE_SETTINGS, Context.MODE_PRIVATE);
    }
}
