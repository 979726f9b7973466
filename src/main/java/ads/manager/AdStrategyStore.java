/*
 * Holds the parsed ad strategy in three maps and applies it to placements. parseStrategy reads one
 * JSON document: its "adid" object fills adInfos with network ids per placement, "initinfo" fills
 * initInfos, and every other top-level key becomes a placement's network order in sortOrders.
 * fillAdInfo later orders a placement's networks and overwrites each network's id from adInfos.
 * The maps are plain HashMaps on the shared singleton, and prefs is set by AdSdk.loadStrategy
 * before the callback that reads it.
 */
package ads.manager;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dolphin.ads.bean.AdBaseInfo;
import com.dolphin.ads.bean.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdStrategyStore {

    public static final AdStrategyStore INSTANCE = new AdStrategyStore();
    public static final String KEY_STRATEGY_LOCAL = "ad_strategys_local";
    public static final String STRATEGYS = "ad_strategys";
    /**
     * Placement id to network names in priority order, e.g. "home" -> [facebook, admob].
     */
    public Map<String, List<String>> sortOrders = new HashMap<>();
    public Map<String, String> initInfos = new HashMap<>();
    public Map<String,List<AdInfo>> adInfos = new HashMap<>() ;
    public SharedPreferences prefs;

    public static SharedPreferences getPrefs(AdStrategyStore store) {
        return store.prefs;
    }

    public final void parseSortOrders(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        sortOrders.clear();
        Iterator<String> it = json.keys();
        while (it.hasNext()) {
            String key = it.next();
            // getJSONArray throws for a key whose value is not an array, and the cast below throws
            // for a non-string element; either makes parseStrategy return false after this map has
            // been cleared.
            JSONArray array = json.getJSONArray(key);
            ArrayList<String> list = new ArrayList<>();
            if (array != null) {
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    list.add((String) array.get(i));
                }
            }
            sortOrders.put(key, list);
        }
    }

    public static boolean applyStrategy(AdStrategyStore store, String dataString) {
        return store.parseStrategy(dataString);
    }

    /**
     * Returns whether the whole strategy was read.
     */
    public final boolean parseStrategy(String data) {
        if (TextUtils.isEmpty(data)) {
            return false;
        }
        // Any error below is swallowed and returns false. A map cleared before the error keeps its
        // partial content, and maps not yet reached keep their old values.
        try {
            JSONObject json = new JSONObject(data);
            // Both keys are taken out so only placement order arrays remain for parseSortOrders; a
            // missing key gives null, which skips its map and keeps the old entries.
            JSONObject adJson = (JSONObject) json.remove("adid");
            JSONObject initJson = (JSONObject) json.remove("initinfo");
            parseSortOrders(json);
            if (adJson != null) {
                parseAdInfos(adJson);
            }
            if (initJson != null) {
                initInfos.clear();
                Iterator<String> it = initJson.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    String val = initJson.getString(key);
                    initInfos.put(key, val);
                }
            }
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public final void parseAdInfos(JSONObject json) throws JSONException {
        if (json == null) {
            return;
        }
        adInfos.clear();
        Iterator<String> adid = json.keys();
        while (adid.hasNext()) {
            String adidKey = adid.next();
            // Each placement maps to an object of network type to id, e.g.
            // {"home":{"admob":"a1","facebook":"f1"}} gives home -> [AdInfo(admob,a1),
            // AdInfo(facebook,f1)].
            JSONObject obj = json.getJSONObject(adidKey);
            Iterator<String> types = obj.keys();
            List<AdInfo> infoList = new ArrayList<>();
            while (types.hasNext()){
                String type = types.next();
                String id = obj.getString(type);
                infoList.add(new AdInfo(type,id));
            }
            adInfos.put(adidKey,infoList);
        }
    }

    /**
     * 填充AdInfo的广告ID
     */
    public void fillAdInfo(AdBaseInfo initInfo){
        if(TextUtils.isEmpty(initInfo.adId)){
            return;
        }
        String adid = initInfo.adId;
        List<String> sortOrder ;
        // A placement absent from the strategy, or an empty strategy, falls back to a fixed order
        // of five networks.
        if(!TextUtils.isEmpty(adid)&& !sortOrders.isEmpty() && sortOrders.containsKey(adid)){
            sortOrder = sortOrders.get(adid);
        }else {
            sortOrder = new ArrayList<>();
            sortOrder.add("admob");
            sortOrder.add("facebook");
            sortOrder.add("baidu");
            sortOrder.add("mytarget");
            sortOrder.add("moboapps");
        }
        initInfo.sortedAndValid(sortOrder);
        int size = initInfo.size();
        for(int i=0;i<size;i++){
            AdInfo adInfo = initInfo.getInfoAt(i);
            String type = adInfo.type ;
            String id = "";
            // The id comes from the first strategy entry of the same type; with no match or an
            // empty id, the entry keeps the id it already had. Example: entries admob and facebook
            // with only facebook:"f1" in adInfos gives facebook the id f1 and leaves admob
            // unchanged.
            if(!TextUtils.isEmpty(adid)){
               List<AdInfo> typeInfos = adInfos.get(adid);
                if(typeInfos!=null){
                    Iterator<AdInfo> it = typeInfos.iterator();
                    while (it.hasNext()){
                        AdInfo ai= it.next();
                        if(ai.type != null && ai.type.equals(type)){
                            id = ai.id;
                            break;
                        }
                    }
                }
            }
            if(!TextUtils.isEmpty(id)){
                adInfo.id = id ;
            }
        }
    }
}
