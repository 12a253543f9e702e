/*
 * Reads countries.csv once, in the constructor, into a map keyed by upper-case code; getFlag and
 * getName then look codes up case-insensitively in that map. getFlag opens an asset only for codes
 * the CSV lists, and getName falls back from the asked language to "en" and then to the code
 * itself. A missing or empty CSV makes the constructor throw IOException, so callers get no
 * instance at all.
 */
package app.server.list.country;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Country names and flags shipped in the assets: countries.csv has a header "code,en[,<language>...]"
 * and one row per ISO 3166-1 alpha-2 code; flags/<code>.png is the flag of each code.
 */
public class CountryData {
    private final AssetManager assets;
    // upper-case code -> language -> name
    private final Map<String, Map<String, String>> names = new HashMap<>();

    public CountryData(Context context) throws IOException {
        assets = context.getAssets();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(assets.open("countries.csv"), StandardCharsets.UTF_8))) {
            String headerLine = reader.readLine();
            if (headerLine == null) {
                throw new IOException("countries.csv is empty");
            }
            // Column 0 is the code and column i names the language of cell i: header "code,en,de"
            // and row "DE,Germany,Deutschland" give key "DE" -> {en=Germany, de=Deutschland}.
            String[] header = headerLine.split(",");
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.isEmpty()) {
                    continue;
                }
                String[] cells = line.split(",");
                Map<String, String> row = new HashMap<>();
                // Both bounds are needed: a short row leaves its missing languages absent, and
                // cells beyond the header are dropped; String.split also drops trailing empty
                // cells.
                for (int i = 1; i < cells.length && i < header.length; i++) {
                    row.put(header[i], cells[i]);
                }
                // A code listed twice keeps only its later row, since put replaces the earlier
                // map.
                names.put(cells[0].toUpperCase(Locale.ROOT), row);
            }
        }
    }

    public Drawable getFlag(String code) {
        // Codes absent from the CSV, and null, give null without touching the assets.
        if (code == null || !names.containsKey(code.toUpperCase(Locale.ROOT))) {
            return null;
        }
        // Flag files are named in lower case, so "CA" or "ca" both open flags/ca.png; a missing
        // file ends in the catch below and gives null.
        try (InputStream in = assets.open("flags/" + code.toLowerCase(Locale.ROOT) + ".png")) {
            return Drawable.createFromStream(in, code);
        } catch (IOException e) {
            return null;
        }
    }

    public String getName(String code, String language) {
        Map<String, String> row = code == null ? null : names.get(code.toUpperCase(Locale.ROOT));
        if (row == null) {
            // An unknown code is shown as itself, and null becomes "", so callers never get null
            // on this path.
            return code == null ? "" : code;
        }
        // The language is lower-cased to match header keys, which are stored as written; a missing
        // or empty name falls back to the "en" column, which is null if the CSV has none.
        String name = language == null ? null : row.get(language.toLowerCase(Locale.ROOT));
        return name != null && !name.isEmpty() ? name : row.get("en");
    }
}
