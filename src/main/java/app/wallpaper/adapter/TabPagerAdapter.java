package app.wallpaper.adapter;

import b.k.a.B;
import b.k.a.i_2;
import b.k.a.o;

import java.util.List;

public class TabPagerAdapter extends B {

    public List<i_2> fragments;
    public String[] titles;

    public TabPagerAdapter(o fm, List<i_2> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * Leaves titles null, so every page title is empty.
     */
    public TabPagerAdapter(o fm, List<i_2> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int a() {
        // No fragments list means zero pages.
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence a(int position) {
        // When titles is given, it needs an entry for every position.
        return titles == null ? "" : titles[position];
    }
}
