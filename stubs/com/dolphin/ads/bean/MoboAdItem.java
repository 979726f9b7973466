// Stand-in for the maker's ad library (com.dolphin.ads): one of the maker's own app ads.
package com.dolphin.ads.bean;

public class MoboAdItem {
    public String packagename;

    public String getPackagename() {
        return packagename;
    }
}
