/*
 * A popup whose content is a single ListView. The base constructor calls createContentView, so
 * listView exists once construction ends. setAdapter only stores the adapter; it reaches the list
 * when applyAdapter runs, and applyAdapter does nothing while no adapter is stored. getMetrics2
 * returns the base class's display metrics, the type an AutoPopAdapter takes in its constructor.
 */
package com.l99.dovebox.common.widget;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.l99.bed.R;

public class AutoPopListWindow extends BasePopupWindow {
    private ListView listView;
    private BaseAdapter adapter;

    public DisplayMetrics getMetrics2(){
        return metrics;
    }

    public AutoPopListWindow(Activity activity){
        super(activity, null);
    }
    public void setAdapter(BaseAdapter adapter){
        this.adapter = adapter;
    }
    public void applyAdapter(){
        if(adapter!=null){
            listView.setAdapter(adapter);
        }
    }
    @Override
    public View createContentView(Bundle savedState) {
        View popupView = LayoutInflater.from(activity).inflate(R.layout.layout_auto_pop, null);
        listView = (ListView) popupView.findViewById(R.id.auto_pop_list);
        return popupView;
    }

}
