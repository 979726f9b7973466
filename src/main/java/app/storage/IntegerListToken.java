/*
 * Gson type token through which PrefsManager.getGamePushKeys decodes stored JSON into
 * List<Integer>.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class IntegerListToken extends TypeToken<List<Integer>> {
    public IntegerListToken(PrefsManager prefsManager) {
    }
}
