/*
 * Runnable that redraws the page indicator into the PageControl's background bitmap. It rebuilds
 * the bitmap and canvas when the width changes, clears them, draws one active or inactive icon per
 * page in a centred row, and then sets the bitmap as the background. run synchronizes on this task
 * instance only.
 */
package jp.co.weltalin.android.yjvoice.screen;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;

class PageControlRedrawTask implements Runnable {

    PageControlRedrawTask(PageControl pageControl, int preferredIndex) {
        this.pageControl = pageControl;
        this.index = preferredIndex;
    }

    public synchronized void run() {
        int width = pageControl.getWidth();
        // proceed only already layouted
        if (width > 0) {
            // recreate when view width changed
            if (pageControl.bitmapWidth != width) {
                // A new width rebuilds both bitmap and canvas.
                pageControl.backgroundBitmap = Bitmap.createBitmap(width, pageControl.bitmapHeight, Bitmap.Config.ARGB_8888);
                pageControl.canvas = new Canvas(pageControl.backgroundBitmap);
                pageControl.bitmapWidth = width;
            }

            // clear background
            pageControl.canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            // render page status into bitmap
            int left =(pageControl.bitmapWidth/2) - (pageControl.activeBitmap.getWidth() * pageControl.pageCount/2);
            for (int i = 0; i < pageControl.pageCount; i++) {
                // Only the page equal to index gets the active bitmap, so an index outside
                // 0..pageCount-1 leaves every icon inactive.
                Bitmap bitmap = (i == index) ? pageControl.activeBitmap : pageControl.inactiveBitmap;
                pageControl.canvas.drawBitmap(bitmap, left, 0, null);
                // The step always uses the active bitmap's width, so inactive icons are spaced as
                // if they were that wide.
                left += pageControl.activeBitmap.getWidth();
            }
            pageControl.setBackgroundBitmap(pageControl.backgroundBitmap);
        }
    }

    final PageControl pageControl;
    final int index;

}
