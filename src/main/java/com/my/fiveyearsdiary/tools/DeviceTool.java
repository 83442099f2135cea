/*
 * Static helpers that read screen size, density and resolution from a context's display metrics,
 * check the device brand and model, and measure a view's natural height. Most of them return 0 or
 * an empty string for a null context, but getDimenSize and getDensity need a non-null one.
 */
package com.my.fiveyearsdiary.tools;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;

public class DeviceTool {

    /**
     * 获取设备屏宽（px）
     *
     * @return 像素
     */
    public static int getScreenWidth(final Context appContext) {
        return appContext == null ? 0 : appContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Get screen height
     *
     * @param appContext
     */
    public static int getScreenHeight(final Context appContext) {
        return appContext == null ? 0 : appContext.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取布局文件设置左右padding后的实际宽度
     *
     * @param appContext
     * @param edgeDimensResId
     */
    public static int getScreenWidth(final Context appContext, int edgeDimensResId) {
        // Subtracts the padding dimension once per side: a 1080 px screen with a 16 px edge gives
        // 1048. A null context or zero width returns 0 without reading the resource.
        int screenWidth = appContext == null ? 0 : getScreenWidth(appContext);
        if (screenWidth > 0) {
            int edgeSize = appContext.getResources().getDimensionPixelSize(edgeDimensResId);
            screenWidth -= edgeSize * 2;
        }
        return screenWidth;
    }

    /**
     * Get the screen density.
     *
     * @param appContext
     */
    public static float getDpi(final Context appContext) {
        return appContext == null ? 0 : appContext.getResources().getDisplayMetrics().density;
    }

    /**
     * 获取指定id尺寸的大小
     *
     * @param appContext
     * @param resId
     */
    public static int getDimenSize(final Context appContext, int resId) {
        return appContext.getResources().getDimensionPixelSize(resId);
    }

    /**
     * Get screen resolution  H*V
     *
     * @param ctx android context
     */
    public static String getResolution(final Context ctx) {
        String res = "";

        if (ctx != null) {
            final DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
            // Width comes first, as in 1080*1920.
            res = dm.widthPixels + "*" + dm.heightPixels;
        }

        return res;
    }
    public static boolean isMeizuPhone(){
        String brand = android.os.Build.BRAND;
        // The brand is lower-cased before comparing, so any capitalisation of it matches.
        return brand.toLowerCase().equals("meizu");
    }
    public static boolean isMeizuPhoneM045(){
        String model = android.os.Build.MODEL;
        // The model is matched the same way, ignoring case.
        return model.toLowerCase().equals("m045");
    }

    // 屏幕密度不高于 320 DPI（xhdpi）时返回 true
    public static boolean getDensity(final Context appContext) {
        boolean b = false;
        int densityDPI = appContext.getResources().getDisplayMetrics().densityDpi;
        if(densityDPI <= DisplayMetrics.DENSITY_XHIGH){
            b = true;
        }
        return b;
    }

    /**
     * 返回不限尺寸测量后View的高度
     * @param view
     */
    public static int getHeight(View view) {
        int height=0;
        if(view!=null){
            try{
                // UNSPECIFIED specs with size 0 put no limit on either axis, so the view reports
                // the height it wants rather than what a parent would allow; a failed measure
                // leaves 0.
                int w = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED);
                view.measure(w, h);
                height =view.getMeasuredHeight();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return height;
    }
}
