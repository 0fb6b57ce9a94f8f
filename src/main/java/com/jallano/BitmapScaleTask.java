package com.jallano;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

/**
 * Decodes a drawable off the calling thread and scales it; the arguments are the resource id, the
 * width and the height in pixels.
 */
class BitmapScaleTask extends AsyncTask<Integer,Void,Bitmap>
{
    BitmapScaleTask(final Context context)
    {
        this.context = context;
    }

    @Override
    protected Bitmap doInBackground(final Integer... params)
    {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), params[0]);
        // params[2] is passed before params[1]; their order must match MathUtil.scaleBitmap's
        // parameters.
        return MathUtil.scaleBitmap(bitmap, params[2], params[1]);
    }

    final Context context;
}
