package cn.v6.sixrooms.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import cn.v6.sixrooms.widgets.phone.ExpressionGroup;
import cn.v6.sixrooms.widgets.phone.ExpressionPage2;

import java.util.ArrayList;

/**
 * Class ExpressionPagerAdapter - manage pages to show emoticons
 * 
 */
public class ExpressionPagerAdapter extends PagerAdapter{
	
	private ArrayList<ExpressionPage2> pages;
	
	
	/**
	 * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so pages
	 * swapped in by setPages are shown.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	public ExpressionPagerAdapter(ArrayList<ExpressionPage2> pages) {
		this.pages = pages;
		
	}
	
	/**
	 * The pager picks up the new list only after notifyDataSetChanged is called.
	 */
	public void setPages(ArrayList<ExpressionPage2> pages){
		this.pages = pages;
	}

	@Override
	public int getCount() {
		
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ExpressionGroup group = (ExpressionGroup)pages.get(position).getView();
		group.setData(pages.get(position).getSmileys());
		container.addView(group);
		return group;
	}
	
	/**
	 * The page object itself is removed, since the list may have been replaced or shrunk since the
	 * page was added, so the old position may no longer exist.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
	

}
