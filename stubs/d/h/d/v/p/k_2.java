// Stands in for Firebase Remote Config's config container (shrunk name d.h.d.v.p.k_2): a JSON object of parameters.
package d.h.d.v.p;

import org.json.JSONObject;

public class k_2 {
    public final JSONObject configs;

    public k_2(JSONObject configs) {
        this.configs = configs;
    }
}
