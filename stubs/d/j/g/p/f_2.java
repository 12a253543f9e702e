// Stand-in for a shrunk encoder that StringUtils.putEncoded calls: b gives a string's
// URL-encoded form (UTF-8, form encoding).
package d.j.g.p;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class f_2 {

    private f_2() {
    }

    public static String b(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
