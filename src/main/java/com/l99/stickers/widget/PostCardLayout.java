/*
 * Lays out movable sticker views over a source image, tracks them, and snapshots them into one
 * bitmap. addIllustrationFromPath takes the bitmap from a cache keyed by sticker id, or loads it
 * on the io scheduler and gets it back on the main thread. addIllustration then adds a centred
 * IllustrationView to the filter layer, focuses it, and records it under a running illustration
 * id. Removal goes through removeIllustration, which notifies the listener and hands focus to the
 * top child that remains. getIllustrationViews saves the live set as position records, and
 * restoreIllustrations rebuilds views from them.
 */
package com.l99.stickers.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.l99.stickers.DrawableRes;
import com.l99.stickers.IdRes;
import com.l99.stickers.StickerActionListener;
import com.l99.stickers.model.StickerPositionInfo;
import com.l99.stickers.render.BitmapLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class PostCardLayout extends RelativeLayout {
    /**
     * The one IllustrationView shown as focused, or null; setLastViewFocus and
     * clearIllustrationFocus keep at most one view flagged at a time.
     */
    public IllustrationView focusedView = null;
    Context context;
    ImageView imageSource;
    /**
     * Set once by the global layout listener in init; both stay 0 until the first layout pass
     * finishes.
     */
    int viewWidth, viewHeight;
    private DrawImageView drawImageView;
    private Random random = new Random();
    private FrameLayout floatLayer;
    private DisplayMetrics displayMetrics;
    /**
     * Decoded bitmaps keyed by sticker id as a string, so placing the same sticker again reuses
     * its bitmap instead of loading it; this class only ever adds entries.
     */
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();
    /**
     * Live illustrations keyed by their running illustration id, not the sticker id; the add limit
     * is checked against this map's size.
     */
    HashMap<Integer, IllustrationView> illustrationViews = new HashMap<>();
    private FrameLayout gpuFilterLayer;
    /**
     * Stored with two extra slots, so the default of 10 gives a limit of 8 through
     * getMaxIllustrationCount.
     */
    private int maxIllustrationCount;
    private int snapshotQuality;
    private int selectedBgFrame;
    private IllustrationListener illustrationListener;
    /**
     * Static, so the counter is shared by every PostCardLayout in the process;
     * restoreIllustrations moves it past each restored id.
     */
    private static int nextId = 0;

    public PostCardLayout(Context context) {
        super(context);
        init(context);
    }

    public PostCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PostCardLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        this.context = context;
        maxIllustrationCount = 10;
        snapshotQuality = 100;
        displayMetrics = getResources().getDisplayMetrics();
        drawImageView = new DrawImageView(context);
        // Children declared in XML are added after the constructor runs, so these lookups can give
        // null; later methods look gpuFilterLayer up again when it is null.
        gpuFilterLayer = (FrameLayout) findViewById(IdRes.img_source_gpufilter);
        floatLayer = (FrameLayout) findViewById(IdRes.fl_frame_floatlayer);

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener at once makes this run a single time, so only the size
                // from the first layout is kept.
                getViewTreeObserver().removeGlobalOnLayoutListener(this);

                viewWidth = getWidth();
                viewHeight = getHeight();
            }
        });

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(drawImageView, lp);

        setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // A press on the layout itself rather than on a sticker drops the current focus;
                // returning false lets normal touch handling go on.
                if (event.getAction() == MotionEvent.ACTION_DOWN && view instanceof PostCardLayout) {
                    clearIllustrationFocus();
                }

                return false;
            }
        });
        // Being clickable makes the layout claim the down event, so it keeps getting the rest of
        // the gesture.
        setClickable(true);
    }


    public void setSourceBitmap(Bitmap bitmap) {
        imageSource = (ImageView) findViewById(IdRes.img_source);
        imageSource.setImageBitmap(bitmap);
        refreshSourceView(bitmap);
    }

    public ImageView getImageSource() {
        if (imageSource == null) {
            imageSource = (ImageView) findViewById(IdRes.img_source);
        }
        return imageSource;
    }

    /**
     * Set on every IllustrationView: selecting one moves the focus to it, and deselecting it takes
     * it off the layer and out of illustrationViews.
     */
    private final StickerActionListener internalListener = new StickerActionListener() {
        @Override
        public void onViewSelected(View child) {
            setLastViewFocus(child);
        }

        @Override
        public void onViewDeselected(View view) {
            if (view != null) {
                // removeIllustration leaves illustrationViews alone, so the entry is dropped here
                // afterwards under the same illustration id.
                removeIllustration(view);
                IllustrationView iv = (IllustrationView)view;
                illustrationViews.remove(iv.illustrationId);
                invalidate();
            }
        }

    };

    private void refreshSourceView(Bitmap bm) {
        if (gpuFilterLayer == null) {
            gpuFilterLayer = (FrameLayout) findViewById(IdRes.img_source_gpufilter);
        }
        // Disabling the drawing cache discards the stored snapshot, so getBitmap cannot return a
        // picture taken before this change.
        gpuFilterLayer.setDrawingCacheEnabled(false);
        invalidate();
    }

    public void addIllustrationFromPath(final int illustrationId, final String path) {
        // Empty paths and requests past the limit are ignored without notice. The limit is
        // compared with the number of illustrations held.
        if (illustrationViews.size() >= getMaxIllustrationCount() || TextUtils.isEmpty(path)) {
            return;
        }

        // The cache is keyed by sticker id, so a sticker added before is placed again at once
        // without a load.
        final Bitmap bitmap = bitmapCache.get(String.valueOf(illustrationId));
        if (bitmap == null) {

            // The load runs on the io scheduler and the result comes back on the main thread,
            // where views may be added; the limit was checked when the request was made, not when
            // the bitmap arrives.
            BitmapLoader.loadBitmapObservable(DrawableRes.tie_05,path).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new Action1<Bitmap>() {
                        @Override
                        public void call(Bitmap bitmap1) {
                            // A failed load shows a short toast and adds nothing.
                            if (bitmap1 == null) {
                                Toast.makeText(context, "图片下载错误", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            addIllustration(illustrationId, path, bitmap1);
                        }
                    });


        } else {
            addIllustration(illustrationId, path, bitmap);
        }
    }


    /**
     * Post-increment: the first call returns 0, the next 1, and so on.
     */
    private static int nextIllustrationId() {
        return nextId++;
    }

    /**
     * Gives the view a fresh illustration id, keeps the caller's id as stickerId, and returns that
     * sticker id as a string; a null bitmap returns null and adds nothing. This method itself does
     * not check the limit.
     */
    final String addIllustration(int id, String path, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        if (gpuFilterLayer == null) {
            gpuFilterLayer = (FrameLayout) findViewById(IdRes.img_source_gpufilter);
        }

        IllustrationView view = new IllustrationView(context);
        int illustrationId = nextIllustrationId();
        view.setIllustrationId(illustrationId);
        view.stickerId = id;
        view.setPath(path);
        view.setStickerActionListener(internalListener);

        // The sticker starts at the layer's centre with rotation 0 and scale 1: a 1080 by 1440
        // layer gives (540, 720). Before the layer is laid out its size is 0, so the point is (0,
        // 0).
        Point cp = new Point();
        cp.x = gpuFilterLayer.getWidth() / 2;
        cp.y = gpuFilterLayer.getHeight() / 2;
        view.setBitmap(bitmap, cp, 0f, 1f);

        gpuFilterLayer.addView(view);
        // Focusing through setLastViewFocus clears the previous focus first.
        setLastViewFocus(view);
        bitmapCache.put(String.valueOf(id), bitmap);
        illustrationViews.put(illustrationId, view);
        return String.valueOf(id);
    }

    public void removeIllustration(View view) {
        if (view != null) {
            // The view must be an IllustrationView or the cast throws; its entry in
            // illustrationViews is left for the caller to remove.
            IllustrationView illustrationView = (IllustrationView) view;

            // removeViewInLayout requests no layout by itself, so requestLayout is called below.
            gpuFilterLayer.removeViewInLayout(view);

            if (illustrationListener != null) {
                // The listener gets the running illustration id, not the sticker id.
                illustrationListener.onIllustrationRemoved(illustrationView.getIllustrationId());
            }

            focusedView = null;

            // The topmost remaining child takes the focus and is tracked in focusedView. With
            // no children left, getChildAt returns null and nothing is focused.
            View v = gpuFilterLayer.getChildAt(gpuFilterLayer.getChildCount() - 1);
            if (v instanceof IllustrationView) {
                setLastViewFocus(v);
            }
            gpuFilterLayer.requestLayout();
            // Dropping the drawing cache makes the next getBitmap rebuild the snapshot without the
            // removed sticker.
            gpuFilterLayer.setDrawingCacheEnabled(false);
        }
    }

    public Bitmap getBitmap() {
        // The bitmap from getDrawingCache belongs to the layer and is discarded whenever the cache
        // is disabled, as removeIllustration and refreshSourceView do; a caller that keeps it must
        // copy it first.
        if (!gpuFilterLayer.isDrawingCacheEnabled()) {
            gpuFilterLayer.setDrawingCacheEnabled(true);
            gpuFilterLayer.setDrawingCacheQuality(FrameLayout.DRAWING_CACHE_QUALITY_HIGH);
        }

        // UNSPECIFIED specs let the layer measure at the size it wants before the cache is built.
        int widthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);

        gpuFilterLayer.measure(widthSpec, heightSpec);
        gpuFilterLayer.buildDrawingCache();
        Bitmap bitmap = gpuFilterLayer.getDrawingCache();

        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setSnapshotQuality(int snapshotQuality) {
        this.snapshotQuality = snapshotQuality;
    }

    public void setIllustrationSelectedBgFrame(int selectedBgFrame) {
        this.selectedBgFrame = selectedBgFrame;
    }

    public void setNewMaxIllustrationCount(int maxIllustrationCount) {
        this.maxIllustrationCount = maxIllustrationCount + 2;// two child slots are not illustrations
    }

    /**
     * Example: setNewMaxIllustrationCount(5) stores 7 and this returns 5.
     */
    public int getMaxIllustrationCount() {
        return maxIllustrationCount - 2;// two child slots are not illustrations
    }

    public void setLastViewFocus(View v) {
        // Clearing first keeps at most one view focused; passing null just removes the focus.
        clearIllustrationFocus();
        if (v != null) {
            focusedView = (IllustrationView) v;
            focusedView.setFocus(true);
        }
    }

    final void clearIllustrationFocus() {
        if (focusedView != null) {
            focusedView.setFocus(false);
            focusedView = null;
        }
    }

    public void clearAllIllustrations() {
        if(illustrationViews.size() > 0) {
            // removeIllustration does not change the map, so it stays the same during this loop
            // and is cleared once at the end; each removal fires the listener and moves focus to
            // the next top child.
            Collection<IllustrationView> views = illustrationViews.values();
            for(IllustrationView v : views) {
                removeIllustration(v);
            }
            illustrationViews.clear();
            invalidate();
        }
    }

    public void setIllustrationListener(IllustrationListener illustrationListener) {
        this.illustrationListener = illustrationListener;
    }

    /**
     * Records each live sticker's ids, path, scale, rotation and centre point; the list follows
     * HashMap order, not the stacking order of the views.
     */
    public ArrayList<StickerPositionInfo> getIllustrationViews() {
        ArrayList<StickerPositionInfo> list = new ArrayList<>();
        Collection<IllustrationView> illustrationViews1 = illustrationViews.values();
        for (IllustrationView v : illustrationViews1) {
            StickerPositionInfo info = new StickerPositionInfo();
            info.illustrationId = v.illustrationId;
            info.scale = v.getSfxs();  //获取缩放比例
            info.ratate = v.getIllustrationRotation();
            Point cp = v.getCpoint();
            info.x = cp.x;
            info.y = cp.y;
            info.id = v.stickerId;
            info.path = v.path;
            list.add(info);
        }

        return list;
    }

    /**
     * A null or empty list does nothing. Saved illustration ids are reused as they are, and
     * nextId is moved past them. The last restored view ends up focused.
     */
    public void restoreIllustrations(List<StickerPositionInfo> stickerPositionInfoList) {
        if (stickerPositionInfoList != null && !stickerPositionInfoList.isEmpty()) {
            for (StickerPositionInfo info : stickerPositionInfoList) {
                Bitmap bitmap = null;
                int stickerId = info.id;
                IllustrationView view = new IllustrationView(context);
                view.setIllustrationId(info.illustrationId);
                // Saved ids 3 and 7, starting from nextId 0, move it to 4 and then 8, so stickers
                // added later do not reuse a restored id; the bump happens even when that entry's
                // bitmap then fails to load.
                if (info.illustrationId >= nextId) {
                    nextId = info.illustrationId + 1;
                }
                view.stickerId = stickerId;
                view.setPath(info.path);

                // On a cache miss the file is decoded on the calling thread at full size; an entry
                // whose file cannot be decoded is skipped.
                bitmap = bitmapCache.get(String.valueOf(stickerId));
                if (bitmap == null) {
                    bitmap = BitmapFactory.decodeFile(info.path);
                }
                if (bitmap == null) {
                    continue;
                }
                Point point = new Point(info.x, info.y);
                view.setBitmap(bitmap, point, info.ratate, info.scale);
                view.setStickerActionListener(internalListener);

                if (gpuFilterLayer == null) {
                    gpuFilterLayer = (FrameLayout) findViewById(IdRes.img_source_gpufilter);
                }

                // Restoring neither checks the limit nor clears stickers already present.
                gpuFilterLayer.addView(view);
                setLastViewFocus(view);
                bitmapCache.put(String.valueOf(stickerId), bitmap);
                illustrationViews.put(info.illustrationId, view);
            }
        }
    }

}
