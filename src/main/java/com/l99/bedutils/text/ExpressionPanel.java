/*
 * Builds a five-page emoji picker in a ViewPager and connects every grid to the EditText that taps
 * insert into. buildPages first fills two name lists, new_ee_1..45 and new_ee_46..100. It then
 * slices them into pages that each end with a delete cell and installs the pager adapter.
 * getPageCount is 0 until buildPages has run. setEditText takes effect at once, because listeners
 * read the field on each tap.
 */
package com.l99.bedutils.text;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.l99.bed.R;
import com.l99.im_mqtt.adapter.ExpressionAdapter;
import com.l99.im_mqtt.adapter.ExpressionPagerAdapter;
import com.l99.im_mqtt.widgetui.ExpandGridView;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPanel {

    private Context context;
    private ViewPager viewPager;
    /**
     * 小页面的集合
     */
    private List<View> pages;
    private List<String> smallEmojiNames = new ArrayList<String>();
    private List<String> largeEmojiNames = new ArrayList<String>();
    /**
     * Package-private so ExpressionClickListener can read the current target on every tap.
     */
    EditText editText;
    public void setEditText(EditText editText) {
		this.editText = editText;
	}

	public ExpressionPanel(Context context,ViewPager viewPager,EditText editText) {
        this.context = context;
        pages = new ArrayList<View>();
        this.viewPager = viewPager;
        this.editText = editText;
    }

    /**
     * 建立多个小页面 这里设置显示一个包含两组表情的ViewPager
     */
    public void buildPages() {
        // The names must be loaded before createPage slices the lists.
        loadEmojiNames();
        View page1 = createPage(1);
        View page2 = createPage(2);
        View page3 = createPage(3);
        View page4 = createPage(4);
        View page5 = createPage(5);

        pages.add(page1);
        pages.add(page2);
        pages.add(page3);
        pages.add(page4);
        pages.add(page5);
        // With five pages the limit is 4, so the pager keeps every page rather than dropping far
        // ones.
        viewPager.setOffscreenPageLimit(pages.size() - 1);
        viewPager.setAdapter(new ExpressionPagerAdapter(pages));
    }

    private void loadEmojiNames(){
		// Forty-five small names come first, then 55 large names numbered 46 to 100.
		for (int i = 1; i <= 45; i++) {
			String filename = "new_ee_" + i;
			smallEmojiNames.add(filename);
		}
		for (int i = 1; i <= 55; i++) {
			String filename = "new_ee_" + (i+45);
			largeEmojiNames.add(filename);
		}
    }
    /**
     * 创建小页面 几个表情后要放个删除图标
     * 
     * @param index
     */
    private View createPage(int index) {
        View view = View.inflate(context, R.layout.expression_gridview, null);
        ExpandGridView gridview = (ExpandGridView) view.findViewById(R.id.gridview);
        List<String> expressList = new ArrayList<String>();
        // Pages hold 23, 22, 23, 23 and 9 names before the delete cell. Any other index gives a
        // page with only the delete cell.
        if(index == 1){
        	expressList.addAll(smallEmojiNames.subList(0, 23));
        }else if(index == 2){
        	expressList.addAll(smallEmojiNames.subList(23, smallEmojiNames.size()));
        }else if(index == 3){
        	expressList.addAll(largeEmojiNames.subList(0, 23));
        }else if(index == 4){
        	expressList.addAll(largeEmojiNames.subList(23, 46));
        }else if(index == 5){
        	expressList.addAll(largeEmojiNames.subList(46, largeEmojiNames.size()));
        }
        // The listener recognises this last cell by its name and treats it as the delete key.
        expressList.add("delete_expression");
        final ExpressionAdapter gridAdapter = new ExpressionAdapter(context, 1, expressList);
        gridview.setAdapter(gridAdapter);
        gridview.setOnItemClickListener(new ExpressionClickListener(this,gridAdapter));
        return view;
    }
    public int getPageCount() {
        return pages != null && pages.size() != 0 ? pages.size() : 0;
    }
    
}
