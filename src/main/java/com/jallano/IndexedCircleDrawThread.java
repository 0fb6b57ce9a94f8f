/*
 * Draws one filled circle on its own thread, offset half a checker icon right of and below the
 * given point, brown on the host's turn and red otherwise, then logs the pending hit count.
 */
package com.jallano;

import android.graphics.Canvas;
import android.util.Log;

final class IndexedCircleDrawThread extends Thread{
    final Canvas canvas;
    final float [] centerPoint;

    IndexedCircleDrawThread(Canvas canvas, float [] centerPoint){
        this.canvas = canvas;
        this.centerPoint = centerPoint;
    }

    @Override
    public void run(){
        // The lock is this thread object itself, not the canvas it draws on.
        synchronized (this){
            if(BackgammonWithPalsService.isHostTurn) {
                canvas.drawCircle(centerPoint[0] + Bitmaps.checkerIconA.getWidth() / 2, centerPoint[1] + Bitmaps.checkerIconA.getHeight() / 2, BoardLayout2.circleRadius, PaintPalette.brownFillPaint);
            } else {
                canvas.drawCircle(centerPoint[0] + Bitmaps.checkerIconA.getWidth() / 2, centerPoint[1] + Bitmaps.checkerIconA.getHeight() / 2, BoardLayout2.circleRadius, PaintPalette.redFillPaint);
            }
            Log.d("devanimeindx",Integer.toString(BoardRenderer.pendingHits));
        }
    }
}
