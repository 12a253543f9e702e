/*
 * Keeps a per-language string table, downloaded as JSON, in the static config field and answers
 * key lookups from it. ConfigDownloadTask reads the whole URL on a background thread, then on the
 * UI thread parses the text into config and runs its callback. getString only returns real text
 * after such a download has succeeded; before that, config is null and every lookup yields an
 * empty string. Placeholders written as {{name}} are replaced from a caller-supplied map.
 */
package app.server.list;

import android.os.AsyncTask;

import app.util.strings.StringUtils;

import com.beust.klaxon.JsonObject;
import com.beust.klaxon.KlaxonParser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public final class AppStrings {
    /**
     * Its getString is static and takes the instance as its first argument, but never reads that
     * argument.
     */
    public static final StringLookup lookup = new StringLookup();
    /**
     * Null until a download succeeds; each successful download replaces the whole table, and all
     * lookups read it.
     */
    public static JsonObject config;
    public static String TRANSLATIONS_URL = "https://translations.example/lng-app.json";

    /**
     * Mask 2 makes the lookup ignore the null map and use an empty one, so no placeholders are
     * substituted here.
     */
    public static String getString(String key) {
        return StringLookup.getString(lookup, key, null, 2);
    }

    public static final class StringLookup {
        public StringLookup() {}

        // Looks up the key in the table of the device language (English as fallback) and fills in {{name}} placeholders.
        public static String getString(StringLookup lookup, String key, HashMap map, int mask) {
            HashMap replacements;
            // Bit 2 of the mask chooses an empty map over the caller's. For example, mask 2 gives
            // a new empty map, while mask 0 uses map, which must then be non-null or the check
            // below throws.
            if ((mask & 2) != 0) {
                replacements = new HashMap<>();
            } else {
                replacements = map;
            }
            Intrinsics.checkNotNullParameter(key, "key");
            Intrinsics.checkNotNullParameter(replacements, "map");
            JsonObject table = AppStrings.config;
            String result = "";
            // With no table loaded, the method returns "" rather than throwing.
            if (table != null) {
                Locale locale = Locale.getDefault();
                Intrinsics.checkNotNullExpressionValue(locale, "Locale.getDefault()");
                String language = locale.getLanguage();
                // A default locale with no language code is treated as English.
                if (Intrinsics.areEqual(language, "")) {
                    language = "en";
                }
                JsonObject current = AppStrings.config;
                if (current == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                Intrinsics.checkNotNullExpressionValue(language, "lng");
                JsonObject languageTable = current.obj(language);
                // A device language with no table falls back to the "en" table.
                if (languageTable == null) {
                    JsonObject fallback = AppStrings.config;
                    if (fallback == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    languageTable = fallback.obj("en");
                }
                // If neither the device language nor "en" has a table, this throws a
                // NullPointerException.
                if (languageTable == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                result = languageTable.string(key);
                // A key missing from the table gives "", and placeholder replacement then works on
                // that empty text.
                if (result == null) {
                    result = "";
                }
                Set names = replacements.keySet();
                Intrinsics.checkNotNullExpressionValue(names, "map.keys");
                for (String name : (Set<String>) names) {
                    String value = (String) replacements.get(name);
                    if (value == null) {
                        value = "";
                    }
                    // Every occurrence is replaced, one map entry at a time. For example, text "Hi
                    // {{n}}" with map {n="5"} becomes "Hi 5", and a null value removes the
                    // placeholder.
                    result = result.replace(StringUtils.concatThreeStrings("{{", name, "}}"), value);
                }
            }
            return result;
        }

        /**
         * AsyncTask runs doInBackground on a worker thread and onPostExecute on the UI thread, so
         * config is only written from the UI thread.
         */
        public static class ConfigDownloadTask extends AsyncTask {
            public URL url;
            public Function0<Unit> callback;

            public ConfigDownloadTask(URL url, Function0<Unit> callback) {
                this.url = url;
                this.callback = callback;
            }

            @Override
            public Object doInBackground(Object[] params) {
                try {
                    StringBuilder content = new StringBuilder();
                    BufferedReader in = new BufferedReader(new InputStreamReader(this.url.openStream()));

                    String line;
                    // readLine drops line terminators, so the lines are joined with no separator
                    // between them.
                    while((line = in.readLine()) != null) {
                        content.append(line);
                    }

                    in.close();
                    return content.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            public void onPostExecute(Object result) {
                String text = (String) result;
                // A failed download (null) keeps the current table; the callback runs either way.
                if (text != null) {
                    AppStrings.config = (JsonObject) new KlaxonParser(Collections.emptyList(), null, false).parse(new StringBuilder(text));
                }
                this.callback.invoke();
            }
        }
    }
}
