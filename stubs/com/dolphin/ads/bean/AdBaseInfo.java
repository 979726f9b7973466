// Stand-in for the maker's ad library (com.dolphin.ads): a placement id and its ad sources.
package com.dolphin.ads.bean;

import java.util.ArrayList;
import java.util.List;

public class AdBaseInfo {
    public String adId;
    List<AdInfo> infos;

    public AdBaseInfo(String adId, List<AdInfo> infos) {
        this.adId = adId;
        this.infos = new ArrayList<>(infos);
    }

    public int size() {
        return infos.size();
    }

    public AdInfo getInfoAt(int index) {
        return infos.get(index);
    }

    /** Keeps the sources whose type the order names, in the order's sequence. */
    public void sortedAndValid(List<String> order) {
        List<AdInfo> sorted = new ArrayList<>();
        for (String type : order) {
            for (AdInfo info : infos) {
                if (type.equals(info.type)) sorted.add(info);
            }
        }
        infos = sorted;
    }
}
