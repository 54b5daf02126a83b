/*
 * Builds the pages of a looping banner pager from a list of advertisements, each page showing the
 * advertisement's picture fetched through MediaUrls.biggerUrl. A tap reports an analytics event.
 * Links starting with "chuangshang" then go to UrlRouter with the fragment's activity, and every
 * other advertisement, including one with an empty link, goes to the fragment's handleAdvertClick.
 */
package com.l99.ui.index;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.bed.R;
import com.l99.bedutils.AppUtils;
import com.l99.bedutils.UrlRouter;
import com.l99.dovebox.common.httpclient.MediaUrls;
import com.l99.nyx.data.dto.Advertisement;
import com.l99.widget.looperviewpagerall.CSBaseLooperViewPagerAdapter;

import java.util.ArrayList;

class BannerAdapter extends CSBaseLooperViewPagerAdapter {
    private LayoutInflater         inflater;
    private ArrayList<Advertisement> advertisements;
    final CSReadPageFragment fragment;

    /**
     * The raw list is stored as a list of Advertisement, so its elements must really be
     * Advertisement or reading one in instantiateRealItem throws ClassCastException.
     */
    public BannerAdapter(CSReadPageFragment readPageFragment, Context context, ArrayList advertisements) {
        fragment = readPageFragment;
        inflater = LayoutInflater.from(context);
        this.advertisements = advertisements;
    }

    @Override
    public int getRealCount() {
        // A null list gives zero real pages instead of failing.
        return advertisements == null ? 0 : advertisements.size();
    }

    @Override
    public Object instantiateRealItem(ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.category_article_item, container, false);
        // position indexes the list directly, so it must lie between 0 and getRealCount() minus 1.
        final Advertisement advertisement = advertisements.get(position);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
        imageView.setImageURI(Uri.parse(MediaUrls.biggerUrl(advertisement.picture)));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtils.reportEvent("readP_banner_click");
                if(!TextUtils.isEmpty(advertisement.link)
                   && advertisement.link.startsWith("chuangshang")) {
                    UrlRouter.routeUrl(fragment.getActivity(), advertisement.link);
                }else{
                    fragment.handleAdvertClick(advertisement);
                }
            }
        });
        // The page is inserted at index 0 of the container.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
