package com.calvezo.pcgeek.custom_views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.widget.ImageView;

/**
 * Blurs a bitmap once, in the constructor, and keeps the result for use as a view background.
 */
public class BitmapBlurrer {
    private Bitmap blurredBitmap = null;
    private Context context = null;

    public BitmapBlurrer(Bitmap originalBitmap, Context context, int radius) {
        /*Create a blurred bitmap from the original. The radius
	         * is typically 0-25f
	         */
        blurredBitmap = blur(context, originalBitmap, radius);
        this.context = context;
    }

    /**
     * Method used to set this blurred bitmap as the
     * background of a view.
     * @param theView The view to set the blurred background for.
     */
    @SuppressWarnings("deprecation")
    public void setBlurredBackground(ImageView theView){
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), blurredBitmap);
        // On API levels below 16 the view's background is left unchanged.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
            theView.setBackground(drawable);
        }
    }

    /**
     * Method which uses the device's {@link RenderScript} processor
     * to blur the provided bitmap.
     * @param context Context to use
     * @param bitmap Bitmap to blur
     * @param radius The intensity of the blur, 0-25f.
     * @return A blurred bitmap created from the original.
     */
    public static Bitmap blur(Context context, Bitmap bitmap, int radius){

        // If copying fails, the original bitmap becomes the blur input and the method carries on.
        try {
            bitmap = copyPixels(bitmap);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The output has the same size as the input. ARGB_8888 matches the U8_4 element the blur
        // script uses.
        Bitmap outputBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        RenderScript renderScript = RenderScript.create(context);

        Allocation tmpIn = Allocation.createFromBitmap(renderScript, bitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);

        //Intrinsic Gausian blur filter
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            theIntrinsic.setInput(tmpIn);
            // ScriptIntrinsicBlur accepts only radii above 0 and up to 25. Other values throw.
            theIntrinsic.setRadius(radius);
            theIntrinsic.forEach(tmpOut);
        }
        tmpOut.copyTo(outputBitmap);

        // A RenderScript context is created on every call and released here.
        renderScript.destroy();

        return outputBitmap;
    }

    /**
     * Method for copying the pixels of a bitmap into another one
     * which is mutable.
     * @param argbBitmap The (probably) immutable bitmap
     * @return A mutable copy of the original.
     */
    private static Bitmap copyPixels(Bitmap argbBitmap) throws Exception {
        // One int per pixel. For example, a 1000x1000 bitmap needs one million ints (about 4 MB)
        // on top of both bitmaps.
        int[] pixels = new int[argbBitmap.getWidth() * argbBitmap.getHeight()];
        argbBitmap.getPixels(pixels, 0, argbBitmap.getWidth(), 0, 0, argbBitmap.getWidth(), argbBitmap.getHeight());

        Bitmap copyOfBitmap = Bitmap.createBitmap(argbBitmap.getWidth(), argbBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        copyOfBitmap.setPixels(pixels, 0, copyOfBitmap.getWidth(), 0, 0, copyOfBitmap.getWidth(), copyOfBitmap.getHeight());

        return copyOfBitmap;
    }

}
