/*
 * Hands a fixed list of fragments, each with an optional tab label, to a ViewPager. The adapter
 * installs itself on that pager as both adapter and page-change listener. When a TabLayout is
 * supplied, every page is fetched once so that fragments implementing PageFragment can show a red
 * warning icon in their tab. The last selected position is recorded on selection and serves two
 * uses: it is reported to the listener on every scroll event, and it is the base for scrollLeft
 * and scrollRight. restore re-attaches the same fragment list to a new pager and, optionally, a
 * new tab strip.
 */
package com.fs.adapters;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fs.activities.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager pager;
    private PagerStateChangedListener pagerStateChangedListener;
    /**
     * Set only by onPageSelected and 0 until the first selection, so the scroll helpers and the
     * listener work from the selected page rather than the page being dragged.
     */
    private int lastPagePosition;

    @SuppressWarnings("SameParameterValue")
    public BaseFragmentPagerAdapter(Fragment fragment, ViewPager viewPager, TabLayout tabLayout, String[] tabLabels, Fragment... fragmentList) {
        super(fragment.getChildFragmentManager());

        this.tabLayout = tabLayout;

        // The pager is attached while the tab list is still empty, so it first sees a count of
        // zero; the notifyDataSetChanged calls below make it load the real pages.
        setupPager(viewPager);

        // Labels are read by fragment index, so tabLabels must hold at least as many entries as
        // fragmentList or the loop throws ArrayIndexOutOfBoundsException.
        if (tabLabels != null && tabLabels.length > 0) {
            for (int i = 0; i < fragmentList.length; i++) {
                tabs.add(new TabInfo(fragmentList[i], tabLabels[i]));
            }
            if (tabs.size() > 0) this.notifyDataSetChanged();
        } else {
            for (Fragment item : fragmentList) {
                tabs.add(new TabInfo(item));
            }
            if (tabs.size() > 0) this.notifyDataSetChanged();
        }

        // Each getItem result is discarded; the call is made only for its side effect of
        // installing custom tab views. Tabs the TabLayout does not yet have are skipped because
        // getTabAt returns null.
        if (tabLayout != null) {
            for (int i = 0; i < this.getCount(); i++)
                this.getItem(i);
        }
    }

    @SuppressWarnings("SameParameterValue")
    public BaseFragmentPagerAdapter(Fragment fragment, ViewPager viewPager, String[] tabLabels, Fragment... fragmentList) {
        this(fragment, viewPager, null, tabLabels, fragmentList);
    }

    @SuppressWarnings("unused")
    public BaseFragmentPagerAdapter(Fragment fragment, ViewPager viewPager, Fragment... fragmentList) {
        this(fragment, viewPager, null, null, fragmentList);
    }

    @SuppressWarnings("SameParameterValue")
    public BaseFragmentPagerAdapter(Fragment fragment, ViewPager viewPager, TabLayout tabLayout, Fragment... fragmentList) {
        this(fragment, viewPager, tabLayout, null, fragmentList);
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end yields null instead of throwing, but a negative position still
        // reaches ArrayList.get and throws.
        if (position >= this.tabs.size())
            return null;

        Fragment f = this.tabs.get(position).fragment;
        // Fetching a page also replaces its tab view whenever the fragment reports a warning, so
        // each call to getItem or getCurrentItem inflates a fresh tab view for such pages.
        if (this.tabLayout != null) {
            if (f instanceof PageFragment) {
                if (((PageFragment) f).isWarningTabIconVisible()) {
                    TabLayout.Tab tab = this.tabLayout.getTabAt(position);
                    if (tab != null)
                        tab.setCustomView(getTabView(position));
                }
            }
        }

        return f;
    }

    private View getTabView(int position) {
        // The view is inflated against tabLayout for its layout params but not attached; the tab
        // itself adopts it through setCustomView.
        View view = LayoutInflater.from(pager.getContext()).inflate(R.layout.tab_layout, tabLayout, false);
        TextView title = view.findViewById(R.id.tab_text);
        ImageView icon = view.findViewById(R.id.tab_icon);
        title.setTextColor(tabLayout.getTabTextColors());

        Drawable exclamationPointImage = ContextCompat.getDrawable(pager.getContext(), R.drawable.ic_warning_white_24dp);
        if (exclamationPointImage != null) {
            // SRC_IN keeps the icon's shape and replaces its colours with the red resource.
            exclamationPointImage.setColorFilter(ContextCompat.getColor(pager.getContext(), R.color.red), PorterDuff.Mode.SRC_IN);
            icon.setImageDrawable(exclamationPointImage);
        }

        title.setText(getPageTitle(position));
        return view;
    }

    /**
     * Goes through getItem, so it carries the same tab-view side effect and returns null if the
     * pager's index exceeds the list.
     */
    public Fragment getCurrentItem() {
        return getItem(this.pager.getCurrentItem());
    }

    @Override
    public int getCount() {
        return this.tabs.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Both scroll callbacks report the stored selected position, not the position argument
        // they receive.
        if (this.pagerStateChangedListener != null)
            this.pagerStateChangedListener.pageStateChanged(this.lastPagePosition);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (this.pagerStateChangedListener != null)
            this.pagerStateChangedListener.pageStateChanged(this.lastPagePosition);
    }

    @Override
    public void onPageSelected(int position) {
        this.lastPagePosition = position;
    }

    private void setupPager(ViewPager viewPager) {
        this.pager = viewPager;
        this.pager.setAdapter(this);
        this.pager.addOnPageChangeListener(this);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null for pages built without labels.
        return this.tabs.get(position).label;
    }

    /**
     * The fragment list is kept, and notifyDataSetChanged runs only when the list is non-empty.
     */
    public void restore(ViewPager viewPager) {
        setupPager(viewPager);
        if (this.tabs.size() > 0) this.notifyDataSetChanged();
    }

    @SuppressWarnings("unused")
    public void restore(ViewPager viewPager, TabLayout tabLayout) {
        // The tab strip is replaced before restore so that the getItem loop below decorates the
        // new strip.
        this.tabLayout = tabLayout;
        this.restore(viewPager);
        if (tabLayout != null) {
            for (int i = 0; i < this.getCount(); i++)
                this.getItem(i);
        }
    }

    public void setOnPagerStateChangedListener(PagerStateChangedListener listener) {
        pagerStateChangedListener = listener;
    }

    public void scrollLeft() {
        // Moves one page left of the last selected page with smooth scrolling; at page 0 the
        // requested index is -1.
        this.pager.setCurrentItem(this.lastPagePosition - 1, true);
    }

    public void scrollRight() {
        this.pager.setCurrentItem(this.lastPagePosition + 1, true);
    }

    /**
     * Pairs a page fragment with its tab label; label is null when no labels were passed.
     */
    private static final class TabInfo {
        private final Fragment fragment;
        private final String label;

        TabInfo(Fragment fragment, String label) {
            this.fragment = fragment;
            this.label = label;
        }

        TabInfo(Fragment fragment) {
            this.fragment = fragment;
            this.label = null;
        }
    }

    /**
     * Implemented by page fragments that want the warning icon shown in their tab.
     */
    public interface PageFragment {
        boolean isWarningTabIconVisible();

    }

    /**
     * Receives the last selected page index on every scroll event.
     */
    public interface PagerStateChangedListener {
        void pageStateChanged(int page);
    }
}
