package com.lorralia.immers.tool;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LanguageUtils {

    /**
     * Sets the locale of the context's resources from a language code (CN, TC, EN, JA, KR), so
     * that later strings and layouts of this context use it. Other codes give English.
     */
    public static void changeLanguage(Context context, String language) {
        Locale locale;
        switch (language) {
            case "CN":
                locale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "TC":
                locale = Locale.TRADITIONAL_CHINESE;
                break;
            case "JA":
                locale = Locale.JAPANESE;
                break;
            case "KR":
                locale = Locale.KOREAN;
                break;
            default:
                locale = Locale.ENGLISH;
        }
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
