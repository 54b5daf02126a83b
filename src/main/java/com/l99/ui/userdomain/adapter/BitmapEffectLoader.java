/*
 * Makes blurred or mosaic copies of a bitmap, and builds one shared loader on first use with a
 * dispatch thread, a pool of three workers, a byte-limited bitmap cache and a task list. The
 * dispatch thread sets up the handler on its own looper. For each message, that handler takes one
 * task from the list, at the end the load order picks, gives it to the pool and then takes a
 * permit. applyEffect picks the effect by mode and sizes it from the view's measured size and
 * position.
 */
package com.l99.ui.userdomain.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.util.LruCache;

import com.facebook.drawee.view.SimpleDraweeView;
import com.l99.cache.Logger2;
import com.l99.widget.blur.BlurUtil;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

public class BitmapEffectLoader
{

  /**
   * Double-checked locking: volatile makes other threads see the finished instance once the field
   * is non-null.
   */
  public static volatile BitmapEffectLoader instance = null;
  private LruCache<String, Bitmap> memoryCache;
  ExecutorService executor;
  volatile Semaphore taskPermits;
  private LinkedList<Runnable> taskQueue;
  private LoadOrder loadOrder = LoadOrder.LIFO;
  private Thread dispatchThread;
  Handler handler;
  /**
   * One permit, which the dispatch thread holds while it prepares its looper and sets handler.
   */
  volatile Semaphore initLock = new Semaphore(1);

  /**
   * Mode values for applyEffect; any other mode gives null.
   */
  public static int MODE_BLUR = 0;
  public static int MODE_MOSAIC = 1;

  private BitmapEffectLoader(int threadCount, LoadOrder loadorder)
  {
    init(threadCount, loadorder);
  }

  public static BitmapEffectLoader getInstance()
  {

    if(null == instance)
    {
      synchronized(BitmapEffectLoader.class)
      {
        if(null == instance)
        {
          // Three pool threads, three permits, newest task taken first.
          instance = new BitmapEffectLoader(3, LoadOrder.LIFO);
        }
      }
    }
    return instance;
  }

  private void init(int threadCount, LoadOrder loadorder)
  {
    dispatchThread = new LoaderThread(this);
    dispatchThread.start();
    // maxMemory is the heap limit in bytes, and an eighth of it caps the cache: a 256 MB heap
    // allows 32 MB of bitmaps.
    int maxMemory = (int)Runtime.getRuntime().maxMemory();
    memoryCache = new BitmapCache(this, maxMemory / 8);
    executor = Executors.newFixedThreadPool(threadCount);
    taskPermits = new Semaphore(threadCount);
    taskQueue = new LinkedList<>();
    // A null order falls back to LIFO.
    if(loadorder == null)
      loadorder = LoadOrder.LIFO;
    loadOrder = loadorder;
  }



  public Bitmap applyEffect(String s, SimpleDraweeView imageview, Bitmap bitmap, int mode)
  {
    Bitmap result = null;
    // Blur treats the view's measured size and its left/top as the area to draw.
    if(mode == MODE_BLUR)
      result = blurBitmapDefault(bitmap, imageview.getMeasuredWidth(), imageview.getMeasuredHeight(), imageview.getLeft(), imageview.getTop());
    else if(mode == MODE_MOSAIC)
    {
        // The mosaic covers the view's middle, an eighth in from each edge: a 400x400 view gives
        // the rect 50,50 to 350,350.
        Rect rect = new Rect(imageview.getMeasuredWidth()/8,imageview.getMeasuredHeight()/8,imageview.getMeasuredWidth()/8*7,imageview.getMeasuredHeight()/8*7);
        int cellLen = 10;
        result = mosaicBitmap(bitmap,rect,cellLen);
    }

    return result;
  }

  final synchronized Runnable nextTask()
  {
    // FIFO takes the oldest task and LIFO the newest. On an empty list, removeFirst and removeLast
    // throw NoSuchElementException.
    return loadOrder == LoadOrder.FIFO ? taskQueue.removeFirst() : loadOrder == LoadOrder.LIFO ? taskQueue.removeLast() : null;
  }

  public static Bitmap blurBitmapDefault(Bitmap bitmap, int viewWidth, int viewHeight, int left, int top)
  {
    // The default shrinks the view area eight times before blurring.
    return blurBitmap(bitmap, viewWidth, viewHeight, left, top, 8F);
  }


  public static Bitmap blurBitmap(Bitmap bitmap, int viewWidth, int viewHeight, int left, int top, float scale)
  {
    int y = top;
    int x = left;
    int width = viewWidth;
    int height = viewHeight;
    // A zero size, as in a view not yet measured, falls back to 250 px.
    if(width == 0)
    {
      Logger2.info("blurBitmap", "viewWidth == 0");
      width = 250;
    }
    if(height == 0)
    {
      Logger2.info("blurBitmap", "viewHeight == 0");
      height = 250;
    }
    float scaleX;
    float scaleY;
    float targetWidth;
    float sourceWidth;
    float targetHeight;
    Bitmap result;
    Canvas canvas;
    Paint paint;
    Matrix matrix;
    int blurRadius;
    // draw the view's area scaled down, then blur the small copy
    result = Bitmap.createBitmap((int)((float)width / scale), (int)((float)height / scale), android.graphics.Bitmap.Config.ARGB_8888);
    canvas = new Canvas(result);
    scaleX = 1.0F / scale;
    scaleY = 1.0F / scale;
    // Translate then scale maps a view point p to (p - left) / scale, so the view's top-left lands
    // at 0,0 of the small bitmap.
    canvas.translate((float)(-x) / scale, (float)(-y) / scale);
    canvas.scale(scaleX, scaleY);
    paint = new Paint();
    // Bitmap filtering smooths the picture while scaling down.
    paint.setFlags(Paint.FILTER_BITMAP_FLAG);
    matrix = new Matrix();
    targetWidth = width;
    sourceWidth = bitmap.getWidth();
    targetHeight = height;
    float sourceHeight = bitmap.getHeight();
    // The matrix stretches the whole bitmap to exactly width x height: a 1000x500 bitmap into
    // 250x250 scales by 0.25 and 0.5.
    matrix.setScale(targetWidth / sourceWidth, targetHeight / sourceHeight);
    canvas.drawBitmap(bitmap, matrix, paint);
    // A radius of 2 on the shrunk copy spreads over about 16 px at full size when scale is 8.
    blurRadius = (int)2F;
    // If blurring throws, the shrunk copy comes back unblurred.
    try
    {
      result = BlurUtil.blur(result, blurRadius, true);
    }
    catch(Exception e)
    {
      return result;
    }
    return result;
  }


  public static Bitmap mosaicBitmap(Bitmap originalImage, Rect mosaicRect, int cellLen)
          throws OutOfMemoryError {

    // Null, zero-sized or recycled input throws instead of returning.
    if ((null == originalImage)|| (originalImage.getWidth() == 0)||(originalImage.getHeight() == 0)|| originalImage.isRecycled())
      throw new RuntimeException("bad bitmap to add mosaic");

    // Cells under 4 px are raised to 4.
    if (cellLen < 4) {
      cellLen = 4;
    }
    if (null == mosaicRect) {
      mosaicRect = new Rect();
    }

    int imgW = originalImage.getWidth();
    int imgH = originalImage.getHeight();
    // A null or empty rect means the whole image.
    if (mosaicRect.isEmpty()){
      mosaicRect.set(0, 0, imgW, imgH);
    }
    int rectW = mosaicRect.width(), rectH =mosaicRect.height();

    Logger2.info("makeMosaic", "left" + mosaicRect.left + " top" + mosaicRect.top + " rectW:" + rectW + " rectH" + rectH);
    // All pixels are copied row by row with stride imgW. Cells are painted into this array and a
    // new bitmap is built from it, so originalImage is left as it is.
    int[] tmphue = new int[imgW * imgH];
    originalImage.getPixels(tmphue, 0, imgW, 0, 0, imgW, imgH);

    // Counts round up so a part-cell at the edge still gets painted: a height of 300 with cells of
    // 10 gives 30 rows, and 305 gives 31.
    int rowCount = (int) Math.ceil(rectH / (float)cellLen);
    int columnCount = (int) Math.ceil(rectW / (float)cellLen);
    Logger2.info("makeMosaic", "rowCount:" + rowCount + " columnCount" + columnCount);

    for(int i = 0 ;i < rowCount; i++){
      for(int j = 0; j < columnCount; j++){
        // Block corners are passed 1-based, hence the +1.
        fillMosaicBlock(tmphue,mosaicRect.left + j * cellLen + 1, mosaicRect.top + i * cellLen + 1,cellLen,imgW, imgH);
      }
    }

    return Bitmap.createBitmap(tmphue,imgW,imgH,Bitmap.Config.ARGB_8888);
  }

  // Fills one block (1-based coordinates) with the color of its center pixel.
  private static void fillMosaicBlock(int[] src, int blockLeft, int blockTop, int cellLen, int width, int height){
    // The block's last column and row are clamped to the image size, in 1-based terms.
    int temDestX = blockLeft + cellLen - 1;
    int destX = temDestX > width ? width : temDestX;

    int temDestY = blockTop + cellLen - 1;
    int destY = temDestY > height ? height : temDestY;

    // The sampled pixel is the block's center: a block starting at 51 with cells of 10 samples 56,
    // clamped to the edge.
    int x = blockLeft + cellLen/2;
    int y = blockTop + cellLen / 2;
    y = y > height ? height:y;
    x  =x > width ? width : x;

    // Turns 1-based x,y into an index in the row-major array.
    int colorIndex = (y - 1) * width + x - 1;
    int color = src[colorIndex];
    for (int i = blockTop; i <= destY; i++) {
      int offset = (i - 1) * width;
      for (int n = blockLeft; n <= destX; n++) {
        int index = offset + n - 1;
        src[index] = color;
      }
    }
  }
}
