/*
 * Builds GPUImage filters for a numeric preset from 0 to 15. Most presets are a
 * GPUImageFilterGroup chain of adjustment filters with fixed parameters. Some presets add a
 * two-input blend filter whose second input is a bitmap decoded from a drawable resource. create
 * holds the whole preset table and createFilter only delegates to it. Each call builds new filter
 * objects in a fresh list, so no filter instance is shared between calls. Blend filters come from
 * the two createBlendFilter overloads, which are handed DoveboxApp.getInstance() as their context
 * rather than the context passed in.
 */
package com.l99.bedutils.image2;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.l99.DoveboxApp;
import com.l99.bed.R;

import java.util.LinkedList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class FilterFactory {

    /**
     * Same as create, with the same context and type.
     */
    public static GPUImageFilter createFilter(Context context, int type) {
        return create(context, type);
    }

    public static GPUImageFilter create(Context context, int type) {
        // The chosen case fills this list, and GPUImageFilterGroup runs its filters in list order,
        // so the order of the add calls is the order in which the adjustments are applied.
        List<GPUImageFilter> filters= new LinkedList<>();
        PointF centerPoint = new PointF();
        centerPoint.x = 0.5F;
        centerPoint.y = 0.5F;

        GPUImageFilter result;
        // Any type outside 0 to 15 reaches the default branch and throws IllegalStateException, so
        // callers must keep to that range.
        switch (type) {
            case 0:
                // Type 0 is the only preset returned as a single filter rather than a group; in
                // GPUImage a contrast of 1.0 leaves contrast unchanged.
                result = new GPUImageContrastFilter(1.0f);
                break;
            case 1:
                filters.clear();
                filters.add(new GPUImageExposureFilter(-0.078f));
                filters.add(new GPUImageContrastFilter(1.5317f));
                filters.add(new GPUImageSaturationFilter(0.6976f));
                filters.add(new GPUImageBrightnessFilter(0.1951f));
                result = new GPUImageFilterGroup(filters);
                break;
            case 2:
                filters.clear();
                filters.add(new GPUImageContrastFilter(2.0f));
                filters.add(new GPUImageSaturationFilter(1.0f));
                filters.add(new GPUImageBrightnessFilter(0.068f));
                // The blend is added last, so it mixes the output of the three adjustments above
                // with the gray_marsk bitmap.
                filters.add(createBlendFilter(DoveboxApp.getInstance(), GPUImageNormalBlendFilter.class));
                result = new GPUImageFilterGroup(filters);
                break;
            case 3:
                filters.clear();
                filters.add(new GPUImageSaturationFilter(0.67509f));
                filters.add(new GPUImageContrastFilter(1.111913f));
                filters.add(new GPUImageBrightnessFilter(0.039711f));
                // Only the shadows value is set, so highlights keep the filter's default.
                GPUImageHighlightShadowFilter filter = new GPUImageHighlightShadowFilter();
                filter.setShadows(0.29512194f);
                filters.add(filter);
                filters.add(createBlendFilter(DoveboxApp.getInstance(), GPUImageNormalBlendFilter.class));
                result = new GPUImageFilterGroup(filters);
                break;
            case 4:
                filters.clear();
                filters.add(new GPUImageExposureFilter(-0.1951f));
                filters.add(new GPUImageContrastFilter(1.0048f));
                filters.add(new GPUImageBrightnessFilter(0.1171f));
                filters.add(createBlendFilter(DoveboxApp.getInstance(), GPUImageSoftLightBlendFilter.class));
                result = new GPUImageFilterGroup(filters);
                break;
            case 5:
                filters.clear();
                filters.add(new GPUImageBrightnessFilter(-0.101083f));
                // Grayscale runs before the RGB, contrast, gamma and sepia steps, so those later
                // steps act on an already gray image.
                filters.add(new GPUImageGrayscaleFilter());
                GPUImageRGBFilter filter1 = new GPUImageRGBFilter();
                filter1.setBlue(1.176895f);
                filters.add(filter1);
                filters.add(new GPUImageContrastFilter(1.66787f));
                filters.add(new GPUImageGammaFilter(0.703971f));
                filters.add(new GPUImageSepiaToneFilter(0.519856f));
                result = new GPUImageFilterGroup(filters);
                break;
            case 6:
                filters.clear();
                filters.add(new GPUImageSaturationFilter(0.80487806f));
                filters.add(new GPUImageContrastFilter(1.3560976f));
                filters.add(new GPUImageBrightnessFilter(0.05853653f));
                result = new GPUImageFilterGroup(filters);
                break;
            case 7:
                filters.clear();
                // Red and blue are scaled and green keeps its default.
                GPUImageRGBFilter filter2 = new GPUImageRGBFilter();
                filter2.setRed(1.1560975f);
                filter2.setBlue(1.3902439f);
                filters.add(filter2);
                result = new GPUImageFilterGroup(filters);
                break;
            case 8:
                filters.clear();
                // A brightness of 0 is no change in GPUImage, so this group passes the image
                // through one neutral filter.
                filters.add(new GPUImageBrightnessFilter(0));
                result = new GPUImageFilterGroup(filters);
                break;
            case 9:
                filters.clear();
                filters.add(new GPUImageContrastFilter(1.285199f));
                filters.add(new GPUImageSaturationFilter(1.364621f));
                filters.add(new GPUImageSepiaToneFilter(0.629964f));
                result = new GPUImageFilterGroup(filters);
                break;
            case 10:
                filters.clear();
                filters.add(new GPUImageExposureFilter(-0.3122f));
                filters.add(new GPUImageSaturationFilter(1.2049f));
                filters.add(new GPUImageBrightnessFilter(0.0390f));
                // Two blends run one after the other, both with the default gray_marsk bitmap: the
                // normal blend first, then the overlay blend on its result.
                filters.add(createBlendFilter(DoveboxApp.getInstance(), GPUImageNormalBlendFilter.class));
                filters.add(createBlendFilter(DoveboxApp.getInstance(), GPUImageOverlayBlendFilter.class));
                result = new GPUImageFilterGroup(filters);
                break;
            case 11:
                filters.clear();
                filters.add(new GPUImageEmbossFilter(1.7073171f));
                result = new GPUImageFilterGroup(filters);
                break;
            case 12:
                filters.clear();
                GPUImageRGBFilter filter3 = new GPUImageRGBFilter();
                filter3.setBlue(1.0293f);
                filters.add(filter3);
                filters.add(new GPUImageGrayscaleFilter());
                // This is the only preset that uses the three-argument overload, blending with
                // bg_sketch instead of gray_marsk.
                filters.add(createBlendFilter(DoveboxApp.getInstance(), GPUImageScreenBlendFilter.class, R.drawable.bg_sketch));
                result = new GPUImageFilterGroup(filters);
                break;
            case 13:
                filters.clear();
                // Here the blend comes first, so the color inversion and the grayscale apply to
                // the blended result.
                filters.add(createBlendFilter(DoveboxApp.getInstance(), GPUImageNormalBlendFilter.class));
                filters.add(new GPUImageColorInvertFilter());
                filters.add(new GPUImageGrayscaleFilter());
                result = new GPUImageFilterGroup(filters);
                break;
            case 14:
                filters.clear();
                filters.add(new GPUImageHueFilter(86.92683f));
                filters.add(new GPUImageSepiaToneFilter(0.40243903f));
                filters.add(new GPUImageSaturationFilter(2.0f));
                result = new GPUImageFilterGroup(filters);
                break;
            case 15:
                filters.clear();
                // The three-argument constructor sets the red, green and blue multipliers
                // together, in that order.
                filters.add(new GPUImageRGBFilter(0.16585366f, 1.3609756f, 1.3756098f));
                filters.add(createBlendFilter(DoveboxApp.getInstance(), GPUImageNormalBlendFilter.class));
                result = new GPUImageFilterGroup(filters);
                break;
            default:
                throw new IllegalStateException("No filter of that type!");
        }
        return result;
    }

    /**
     * Builds the blend class through its no-argument constructor and attaches the gray_marsk
     * drawable as its second input. If instantiation or decoding throws, the exception is printed
     * and null is returned.
     */
    private static GPUImageFilter createBlendFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass) {
        GPUImageTwoInputFilter filter = null;
        try {
            filter = filterClass.newInstance();
            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), R.drawable.gray_marsk));
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }

    /**
     * Works like the two-argument overload, but the second input is the caller's drawable instead
     * of gray_marsk.
     */
    private static GPUImageFilter createBlendFilter(Context context, Class<? extends GPUImageTwoInputFilter> filterClass, int drawableId) {
        GPUImageTwoInputFilter filter = null;
        try {
            filter = filterClass.newInstance();
            filter.setBitmap(BitmapFactory.decodeResource(context.getResources(), drawableId));
        } catch (Exception e) {
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }
}
