/*
 * Gson type token through which PrefsManager.get3dNoVideoIds decodes stored JSON into
 * Set<Integer>.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;

import java.util.Set;

public class ThreeDNoVideoIdSetToken extends TypeToken<Set<Integer>> {
    public ThreeDNoVideoIdSetToken(PrefsManager prefsManager) {
    }
}
