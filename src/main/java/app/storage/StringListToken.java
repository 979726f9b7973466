/*
 * Subclassing TypeToken keeps List<String> available at runtime through getType() for Gson.
 */
package app.storage;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public class StringListToken extends TypeToken<List<String>> {
    public StringListToken(PrefsManager prefsManager) {
    }
}
