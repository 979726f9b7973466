/*
 * Gson type token through which PrefsManager.getLightingNoVideoIds decodes stored JSON into
 * Set<Integer>.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public class LightingNoVideoIdSetToken extends TypeToken<Set<Integer>> {
    public LightingNoVideoIdSetToken(PrefsManager prefsManager) {
    }
}
