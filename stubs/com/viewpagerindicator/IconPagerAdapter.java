// Stand-in for ViewPagerIndicator (com.viewpagerindicator.IconPagerAdapter), served only as an apklib.
package com.viewpagerindicator;

public interface IconPagerAdapter {
    /** The drawable shown in the indicator for the page at index. */
    int getIconResId(int index);

    int getCount();
}
