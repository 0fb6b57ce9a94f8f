/*
 * Draws one filled circle on a shared canvas from its own thread, offset half a checker icon from
 * the given point, red on the host's turn and brown otherwise.
 */
package com.jallano;

import android.graphics.Canvas;

final class CircleDrawThread extends Thread{
    final Canvas canvas;
    final float [] centerPoint;

    CircleDrawThread(Canvas canvas, float [] centerPoint){
        this.canvas = canvas;
        this.centerPoint = centerPoint;
    }

    @Override
    public void run(){
        // Locking the canvas keeps this draw from interleaving with other code that locks the same
        // canvas.
        synchronized (canvas){
            if(!BackgammonWithPalsService.isHostTurn) {
                canvas.drawCircle(centerPoint[0] + Bitmaps.checkerIconA.getWidth() / 2, centerPoint[1] + Bitmaps.checkerIconA.getHeight() / 2, BoardLayout2.circleRadius, PaintPalette.brownFillPaint);
                return;
            }
            canvas.drawCircle(centerPoint[0] + Bitmaps.checkerIconA.getWidth() / 2, centerPoint[1] + Bitmaps.checkerIconA.getHeight() / 2, BoardLayout2.circleRadius, PaintPalette.redFillPaint);
        }
    }
}
