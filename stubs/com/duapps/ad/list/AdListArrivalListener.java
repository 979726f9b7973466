// Stand-in for the DuAds SDK: the ad list listener.
package com.duapps.ad.list;

public interface AdListArrivalListener {
}
