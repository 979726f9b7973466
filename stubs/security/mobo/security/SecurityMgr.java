// Stand-in for the maker's security library: it keeps no secret. mdEncryption gives the MD5 of the
// key-sorted parameters, which the content-server replacement does not check.
package security.mobo.security;

import android.content.Context;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;
import java.util.TreeMap;

public class SecurityMgr {
    public static void init(Context context) {
    }

    public static String mdEncryption(Context context, Map<String, String> params) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(new TreeMap<>(params).toString().getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
