/*
 * Turns a filter number from 0 to 18 into a configured GPUImage filter, and any other number
 * throws IllegalStateException. Most numbers build a GPUImageFilterGroup whose members run in list
 * order, each feeding its output to the next. Number 0 returns a single contrast filter and 16 and
 * 17 return a single lookup filter. Blend steps take their second image from a drawable decoded by
 * the private helpers, which read resources through the ContextHolder context rather than the ctx
 * argument, so that context must be set first. Every call decodes its bitmaps again and returns
 * new filter objects.
 */
package com.l99.stickers.render;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.l99.stickers.R;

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
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHazeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageNormalBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageScreenBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSoftLightBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class FilterFactory {
    public static GPUImageFilter createFilter(Context ctx,int filterName){
        // One list serves every case, and only one case runs per call, so each clear() finds the
        // list already empty.
        List<GPUImageFilter> filters = new LinkedList<>();
        PointF centerPoint = new PointF();
        centerPoint.x = 0.5f;
        centerPoint.y = 0.5f;
        GPUImageFilter filter  = null;
        switch(filterName){
             case 0:
                // A contrast of 1.0 is the library's neutral value, so this filter leaves colors
                // as they are.
                filter = new GPUImageContrastFilter(1.0f);
                break;
            case 1:
                filters.clear();
                // The negative exposure darkens slightly before contrast is raised and saturation
                // lowered; the order matters because each step sees the previous step's output.
                filters.add(new GPUImageExposureFilter(-0.078f));
                filters.add(new GPUImageContrastFilter(1.5317f));
                filters.add(new GPUImageSaturationFilter(0.6976f));
                filters.add(new GPUImageBrightnessFilter(0.1951f));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 2:
                filters.clear();
                filters.add(new GPUImageContrastFilter(2.0f));
                filters.add(new GPUImageSaturationFilter(1.0f));
                filters.add(new GPUImageBrightnessFilter(0.068f));
                // The last step blends the adjusted image with the gray_marsk drawable as its
                // second input.
                filters.add(createTwoInputFilter(ContextHolder.getInstance().getContext(), GPUImageNormalBlendFilter.class));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 3:
                filters.clear();
                filters.add(new GPUImageSaturationFilter(0.67509f));
                filters.add(new GPUImageContrastFilter(1.111913f));
                filters.add(new GPUImageBrightnessFilter(0.039711f));
                // Raising shadows above 0 lifts dark areas; this step comes after the color
                // adjustments and before the blend.
                GPUImageHighlightShadowFilter hsf = new GPUImageHighlightShadowFilter();
                hsf.setShadows(0.29512194f);
                filters.add(hsf);
                filters.add(createTwoInputFilter(ContextHolder.getInstance().getContext(), GPUImageNormalBlendFilter.class));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 4:
                filters.clear();
                filters.add(new GPUImageExposureFilter(-0.1951f));
                filters.add(new GPUImageContrastFilter(1.0048f));
                filters.add(new GPUImageBrightnessFilter(0.1171f));
                // This is a soft-light blend with the same mask drawable, instead of a normal
                // blend.
                filters.add(createTwoInputFilter(ContextHolder.getInstance().getContext(), GPUImageSoftLightBlendFilter.class));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 5:
                filters.clear();
                filters.add(new GPUImageBrightnessFilter(-0.101083f));
                // Grayscale comes after the brightness drop, so the blue boost, contrast, gamma
                // and sepia steps all act on the gray result.
                filters.add(new GPUImageGrayscaleFilter());
                GPUImageRGBFilter rgbf = new GPUImageRGBFilter();
                rgbf.setBlue(1.176895f);
                filters.add(rgbf);
                filters.add(new GPUImageContrastFilter(1.66787f));
                filters.add(new GPUImageGammaFilter(0.703971f));
                filters.add(new GPUImageSepiaToneFilter(0.519856f));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 6:
                filters.clear();
                // This is the same kind of chain as case 1 without exposure: lower saturation,
                // more contrast and a slight brightness lift.
                filters.add(new GPUImageSaturationFilter(0.80487806f));
                filters.add(new GPUImageContrastFilter(1.3560976f));
                filters.add(new GPUImageBrightnessFilter(0.05853653f));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 7:
                filters.clear();
                // Only red and blue are scaled, and green keeps the filter's default multiplier.
                GPUImageRGBFilter rgbf2 = new GPUImageRGBFilter();
                rgbf2.setRed(1.1560975f);
                rgbf2.setBlue(1.3902439f);
                filters.add(rgbf2);
                filter = new GPUImageFilterGroup(filters);
                break;
            case 8:
                filters.clear();
                // A brightness of 0.0 is neutral, so this group passes images through unchanged.
                filters.add(new GPUImageBrightnessFilter(0.0f));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 9:
                filters.clear();
                filters.add(new GPUImageContrastFilter(1.285199f));
                filters.add(new GPUImageSaturationFilter(1.364621f));
                filters.add(new GPUImageSepiaToneFilter(0.629964f));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 10:
                filters.clear();
                filters.add(new GPUImageExposureFilter(-0.3122f));
                filters.add(new GPUImageSaturationFilter(1.2049f));
                filters.add(new GPUImageBrightnessFilter(0.039F));
                // Two blend steps run in a row, normal and then overlay, and each gets its own
                // freshly decoded copy of the mask drawable.
                filters.add(createTwoInputFilter(ContextHolder.getInstance().getContext(), GPUImageNormalBlendFilter.class));
                filters.add(createTwoInputFilter(ContextHolder.getInstance().getContext(), GPUImageOverlayBlendFilter.class));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 11:
                filters.clear();
                // Wrapping one filter in a group still returns a group, unlike cases 0, 16 and 17.
                filters.add(new GPUImageEmbossFilter(1.7073171f));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 12:
                filters.clear();
                GPUImageRGBFilter rgbf3 = new GPUImageRGBFilter();
                rgbf3.setBlue(1.0293f);
                filters.add(rgbf3);
                filters.add(new GPUImageGrayscaleFilter());
                // Screen-blends the grayscale result with the bg_sketch drawable instead of the
                // shared mask.
                filters.add(createTwoInputFilterWithResource(ContextHolder.getInstance().getContext(), GPUImageScreenBlendFilter.class, R.drawable.bg_sketch));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 13:
                filters.clear();
                // Here the blend runs first, so the inversion and grayscale act on the already
                // blended image.
                filters.add(createTwoInputFilter(ContextHolder.getInstance().getContext(), GPUImageNormalBlendFilter.class));
                filters.add(new GPUImageColorInvertFilter());
                filters.add(new GPUImageGrayscaleFilter());
                filter = new GPUImageFilterGroup(filters);
                break;
            case 14:
                filters.clear();
                // The hue rotation is given in degrees.
                filters.add(new GPUImageHueFilter(86.92683f));
                filters.add(new GPUImageSepiaToneFilter(0.40243903f));
                // A saturation of 2 is the top of the saturation filter's 0 to 2 range, applied
                // after the hue shift and sepia.
                filters.add(new GPUImageSaturationFilter(2));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 15:
                filters.clear();
                // The constructor takes the red, green and blue multipliers in that order.
                filters.add(new GPUImageRGBFilter(0.16585366f,1.3609756f,1.3756098f));
                filters.add(createTwoInputFilter(ContextHolder.getInstance().getContext(), GPUImageNormalBlendFilter.class));
                filter = new GPUImageFilterGroup(filters);
                break;
            case 16:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter)filter).setBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.inkwell));
                break;
            case 17:
                filter = new GPUImageLookupFilter();
                ((GPUImageLookupFilter)filter).setBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.valencia));
                break;
            case 18:
                filters.clear();
                filters.add(new GPUImageSepiaToneFilter(0.6667f));
                GPUImageHazeFilter hazeFilter = new GPUImageHazeFilter();
                hazeFilter.setDistance(-0.0974f);
                filters.add(hazeFilter);
                filter = new GPUImageFilterGroup(filters);
                break;
                default:
                // This branch is reached for every number outside 0 to 18.
                throw new IllegalStateException("No filter of that type!");
        }
        return filter;
    }

    /**
     * Instantiates the blend class through its no-argument constructor and sets the gray_marsk
     * drawable as its second input. Any failure, such as an inaccessible constructor or a null
     * context, is printed and yields null.
     */
    private static GPUImageFilter createTwoInputFilter(Context ctx, Class<? extends GPUImageTwoInputFilter> filterClass){
        GPUImageTwoInputFilter filter = null;
        try{
            filter = filterClass.newInstance();
            filter.setBitmap(BitmapFactory.decodeResource(ctx.getResources(), R.drawable.gray_marsk));
        }catch (Exception e){
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }

    /**
     * Works like createTwoInputFilter, but decodes the drawable given by res as the second input.
     */
    private static GPUImageFilter createTwoInputFilterWithResource(Context ctx, Class<? extends GPUImageTwoInputFilter> filterClass,int res){
        GPUImageTwoInputFilter filter = null;
        try{
            filter = filterClass.newInstance();
            filter.setBitmap(BitmapFactory.decodeResource(ctx.getResources(),res));
        }catch (Exception e){
            e.printStackTrace();
            filter = null;
        }
        return filter;
    }
}
