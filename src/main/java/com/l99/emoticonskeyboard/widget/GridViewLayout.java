/*
 * Builds a sticker pack page as a ScrollView holding one vertical column, with the header
 * container first and then the grid container of horizontal rows. addHeader adds views above the
 * grid, and notifyDataChange empties the grid and refills it from the pack bean. The images are
 * every gif, png, jpg, jpeg or webp file found under the pack's folder, searched recursively and
 * sorted. When there are none and the bean has a cover_url, the single cover image is shown
 * instead. Cells are square, a quarter of the screen width, with a tenth of that as padding.
 */
package com.l99.emoticonskeyboard.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.api.javabean.BeanImStickerList;
import com.l99.im_mqtt.sticker.ImStickerPathHelper;
import com.l99.im_mqtt.utils.PathUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Scrolling page of a sticker pack: a header view above a grid of the pack's stickers, four a row.
 * A downloaded pack shows the images unpacked into its folder (named by the pack's label, in name
 * order); a pack not yet downloaded shows its cover.
 */
public class GridViewLayout extends ScrollView {
    private static final int COLUMNS = 4;

    private LinearLayout mContent;
    private LinearLayout mHeaderContainer;
    private LinearLayout mGrid;

    public GridViewLayout(Context context) {
        super(context);
        init(context);
    }

    public GridViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mContent = new LinearLayout(context);
        mContent.setOrientation(LinearLayout.VERTICAL);
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setOrientation(LinearLayout.VERTICAL);
        mGrid = new LinearLayout(context);
        mGrid.setOrientation(LinearLayout.VERTICAL);
        mContent.addView(mHeaderContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mContent.addView(mGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // A ScrollView takes a single direct child, so the header and the grid share mContent.
        addView(mContent, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void addHeader(View header) {
        mHeaderContainer.addView(header);
    }

    public void notifyDataChange(BeanImStickerList.DataBean.ExpressionGifsBean bean) {
        mGrid.removeAllViews();
        // A null bean leaves the grid empty, because the old rows were removed first.
        if (bean == null) {
            return;
        }
        List<Uri> images = new ArrayList<Uri>();
        File dir = new File(PathUtil.getInstance().getFilePath(), String.valueOf(bean.lable));
        List<File> files = new ArrayList<File>();
        collectImages(dir, files);
        // Files sort by their full path, so images in subfolders are ordered by folder name and
        // then by file name.
        Collections.sort(files);
        for (File file : files) {
            images.add(Uri.fromFile(file));
        }
        if (images.isEmpty() && bean.cover_url != null) {
            images.add(Uri.parse(ImStickerPathHelper.getNetFullPath(bean.lable, bean.cover_url)));
        }
        int width = getResources().getDisplayMetrics().widthPixels;
        // Uses the whole screen width, not this view's width; a 1080 px screen gives 270 px cells
        // with 27 px padding.
        int size = width / COLUMNS;
        LinearLayout row = null;
        for (int i = 0; i < images.size(); i++) {
            // A new row starts at indices 0, 4, 8 and so on, so row is already set when the first
            // image is added.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                mGrid.addView(row);
            }
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            int pad = size / 10;
            image.setPadding(pad, pad, pad, pad);
            image.setImageURI(images.get(i));
            row.addView(image, new LinearLayout.LayoutParams(size, size));
        }
    }

    private static void collectImages(File dir, List<File> out) {
        File[] children = dir.listFiles();
        // listFiles gives null when the folder is missing or unreadable, and a pack with no folder
        // then falls back to its cover.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collectImages(child, out);
            } else {
                // Lowercasing the name makes the extension match ignore case, so .PNG counts too.
                String name = child.getName().toLowerCase();
                if (name.endsWith(".gif") || name.endsWith(".png") || name.endsWith(".jpg")
                        || name.endsWith(".jpeg") || name.endsWith(".webp")) {
                    out.add(child);
                }
            }
        }
    }
}
