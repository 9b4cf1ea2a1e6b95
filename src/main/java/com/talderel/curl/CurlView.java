package com.talderel.curl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import rocks.sheen.beautyparlourcourse.R;

/**
 * The page view. Pages are drawn flat with a Canvas, with no curl animation. The index counts the pages
 * turned over, from 0 to the provider's page count (every page turned).
 */
public class CurlView extends View {

    /** Gives the number of pages and fills each page's sides. */
    public interface PageProvider {
        int getPageCount();

        void updatePage(CurlPage page, int width, int height, int index);
    }

    /** Told the view's new size, before the pages are drawn at it. */
    public interface SizeChangedObserver {
        void onSizeChanged(int width, int height);
    }

    private final boolean rightToLeft;
    private final RectF margins = new RectF();
    private final Paint colorPaint = new Paint();
    private PageProvider pageProvider;
    private SizeChangedObserver sizeChangedObserver;
    private int currentIndex = 0;
    private int viewMode = 1;
    // The pages of the last drawing, by index, filled at pageWidth x pageHeight.
    private SparseArray<CurlPage> pages = new SparseArray<>();
    private int pageWidth, pageHeight;

    public CurlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rightToLeft = getResources().getBoolean(R.bool.curl_rtl);
    }

    public void setPageProvider(PageProvider pageProvider) {
        this.pageProvider = pageProvider;
        pages.clear();
        invalidate();
    }

    public void setSizeChangedObserver(SizeChangedObserver observer) {
        sizeChangedObserver = observer;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /** Values below 0 or above the page count are clamped to them. */
    public void setCurrentIndex(int index) {
        int pageCount = pageProvider == null ? 0 : pageProvider.getPageCount();
        currentIndex = Math.max(0, Math.min(index, pageCount));
        invalidate();
    }

    /** 1 shows one page, 2 two pages side by side. */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        invalidate();
    }

    /** Margins as fractions of the view's width and height. */
    public void setMargins(float left, float top, float right, float bottom) {
        margins.set(left, top, right, bottom);
        invalidate();
    }

    public void onPause() {
        pages.clear();
    }

    public void onResume() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (sizeChangedObserver != null) {
            sizeChangedObserver.onSizeChanged(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = getWidth() * margins.left;
        float top = getHeight() * margins.top;
        float bottom = getHeight() * (1 - margins.bottom);
        int width = Math.round((getWidth() * (1 - margins.right) - left) / viewMode);
        int height = Math.round(bottom - top);
        if (pageProvider == null || width <= 0 || height <= 0) {
            return;
        }
        if (width != pageWidth || height != pageHeight) {
            pages.clear();
            pageWidth = width;
            pageHeight = height;
        }
        SparseArray<CurlPage> drawn = new SparseArray<>();
        RectF first = new RectF(left, top, left + width, bottom);
        if (viewMode == 2) {
            // The left half shows the last page turned over from its back, mirrored as a turned page is.
            drawSide(canvas, drawn, currentIndex - 1, 2, first, true);
            drawSide(canvas, drawn, currentIndex, 1, new RectF(first.right, top, first.right + width, bottom), false);
        } else if (rightToLeft) {
            drawSide(canvas, drawn, currentIndex - 1, 2, first, false);
        } else {
            drawSide(canvas, drawn, currentIndex, 1, first, false);
        }
        pages = drawn;
    }

    private void drawSide(Canvas canvas, SparseArray<CurlPage> drawn, int index, int side, RectF rect,
                          boolean mirrored) {
        if (index < 0 || index >= pageProvider.getPageCount()) {
            return;
        }
        CurlPage page = pages.get(index);
        if (page == null) {
            page = new CurlPage();
            pageProvider.updatePage(page, pageWidth, pageHeight, index);
        }
        drawn.put(index, page);

        Bitmap texture = page.getTexture(side);
        if (texture != null) {
            canvas.save();
            if (mirrored) {
                canvas.scale(-1, 1, rect.centerX(), rect.centerY());
            }
            canvas.drawBitmap(texture, null, rect, null);
            canvas.restore();
        }
        colorPaint.setColor(page.getColor(side));
        canvas.drawRect(rect, colorPaint);
    }
}
