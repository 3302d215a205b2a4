/*
 * Pairs fragments with optional titles and serves them to a ViewPager, registering itself as both
 * the pager's adapter and its page-change listener. The pager reports each selection through
 * onPageSelected, which stores the position. Scroll events then pass that stored position to an
 * optional PageSelectionListener, and selectPrevious and selectNext move relative to it. When a
 * TabLayout is given, each fragment that declares itself fixed gets a custom tab view showing its
 * title and a red warning icon.
 */
package app.tabs;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fs.activities.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import androidx.core.content.ContextCompat;

public class TabsPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private final ArrayList<TabEntry> tabs = new ArrayList<>();
    private ViewPager pager;
    private TabLayout tabLayout;
    private int currentPosition;
    private PageSelectionListener listener;

    public TabsPagerAdapter(Fragment context,
                            ViewPager pager, TabLayout tabLayout,
                            String[] tabs,
                            Fragment... fragments) {
        super(context.getChildFragmentManager());
        this.tabLayout = tabLayout;
        // The pager is bound before any entries exist, so it first sees a count of 0; the
        // notifyDataSetChanged calls below refresh it once the fragments are added.
        setupPager(pager);
        if (tabs == null || tabs.length <= 0) {
            for (Fragment f : fragments) {
                this.tabs.add(new TabEntry(f));
            }
            if (this.tabs.size() > 0) {
                notifyDataSetChanged();
            }
        } else {
            // Titles are matched by index, so tabs needs at least fragments.length entries or this
            // throws ArrayIndexOutOfBoundsException; any extra titles are ignored.
            for (int i = 0; i < fragments.length; ++i) {
                this.tabs.add(new TabEntry(fragments[i], tabs[i]));
            }
            if (this.tabs.size() > 0) {
                notifyDataSetChanged();
            }

        }
        if (tabLayout != null) {
            // Calling getItem for every position here is what installs custom views on fixed tabs;
            // the shorter constructors pass a null TabLayout and skip this step.
            for (int i = 0; i < getCount(); ++i) {
                getItem(i);
            }
        }
    }

    private void setupPager(ViewPager pager) {
        this.pager = pager;
        pager.setAdapter(this);
        this.pager.addOnPageChangeListener(this);
    }

    private View getTabView(final int position) {
        View v = LayoutInflater.from(pager.getContext()).inflate(R.layout.tab_layout, tabLayout, false);
        final TextView tv = (TextView) v.findViewById(R.id.tab_text);
        final ImageView img = (ImageView) v.findViewById(R.id.tab_icon);
        // The custom view copies the TabLayout's text colour list, so selected and unselected tabs
        // still follow the layout's colours.
        tv.setTextColor(tabLayout.getTabTextColors());
        Drawable drawable = ContextCompat.getDrawable(pager.getContext(), R.drawable.ic_warning_white_24dp);
        if (drawable != null) {
            drawable.setColorFilter(ContextCompat.getColor(pager.getContext(), R.color.red), PorterDuff.Mode.SRC_IN);
            img.setImageDrawable(drawable);
        }
        tv.setText(getPageTitle(position));
        return v;
    }

    public void setPageSelectionListener(PageSelectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This reports the position last stored by onPageSelected, not the scroll arguments.
        if (listener != null) {
            listener.onPageSelected(currentPosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Every scroll state change also forwards the stored position, so the listener can receive
        // the same position several times.
        if (listener != null) {
            listener.onPageSelected(currentPosition);
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    /**
     * Rebinds the adapter and the page-change listener to another pager, and refreshes it when
     * there are entries.
     */
    public void updatePager(ViewPager pager) {
        setupPager(pager);
        if (tabs.size() > 0) {
            notifyDataSetChanged();
        }
    }

    @Override
    public Fragment getItem(int position) {
        // A position past the end returns null instead of throwing; getPageTitle below has no such
        // check and throws from ArrayList.get.
        if (position >= tabs.size()) {
            return null;
        } else {
            Fragment fragment = TabEntry.getFragment(tabs.get(position));
            // getTabAt can return null when the TabLayout has fewer tabs than there are entries,
            // and then no custom view is set.
            if (tabLayout != null && fragment instanceof FixedTab) {
                if (((FixedTab) fragment).isFixed()) {
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    if (tab != null) {
                        tab.setCustomView(getTabView(position));
                    }
                }
            }
            return fragment;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns null when the adapter was built without titles.
        return TabEntry.getTitle(tabs.get(position));
    }

    public void selectPrevious() {
        // Moves one page back from the position last reported through onPageSelected; that
        // position is 0 before any selection.
        pager.setCurrentItem(currentPosition - 1, true);
    }

    public void selectNext() {
        pager.setCurrentItem(currentPosition + 1, true);
    }

    public static interface FixedTab {
        boolean isFixed();
    }

    public static interface PageSelectionListener {
        void onPageSelected(int position);
    }

    public TabsPagerAdapter(Fragment context, ViewPager pager, String[] tabs, Fragment... fragments) {
        this(context, pager, null, tabs, fragments);
    }

    public TabsPagerAdapter(Fragment context, ViewPager pager, Fragment... fragments) {
        this(context, pager, null, null, fragments);
    }

    private static final class TabEntry {
        private final Fragment fragment;
        private final String title;

        TabEntry(Fragment fragment) {
            this.fragment = fragment;
            this.title = null;
        }

        TabEntry(Fragment fragment, String title) {
            this.fragment = fragment;
            this.title = title;
        }

        static Fragment getFragment(TabEntry entry) {
            return entry.fragment;
        }

        static String getTitle(TabEntry entry) {
            return entry.title;
        }
    }
}
