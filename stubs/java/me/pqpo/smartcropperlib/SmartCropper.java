// Stand-in for SmartCropper (me.pqpo.smartcropperlib, document edge detection and crop on native
// OpenCV), which no registry here serves. scan() finds the box around whatever differs from the
// picture's border colour; crop() maps the four corners (left-top, right-top, right-bottom,
// left-bottom) onto a straight rectangle.
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;

public final class SmartCropper {
    private static final int STEP = 4;
    private static final int TOLERANCE = 48;

    private SmartCropper() {
    }

    /**
     * Every fourth pixel in each direction is compared with the top-left pixel. A box edge can
     * therefore fall up to three pixels inside the true edge. The result is always an upright box,
     * never the tilted four-sided shape SmartCropper's OpenCV detection can return.
     */
    public static Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int background = bitmap.getPixel(0, 0);
        int left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y += STEP) {
            for (int x = 0; x < w; x += STEP) {
                if (differs(bitmap.getPixel(x, y), background)) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (right < 0) { // nothing stands out: the whole picture
            left = 0;
            top = 0;
            right = w - 1;
            bottom = h - 1;
        }
        return new Point[]{new Point(left, top), new Point(right, top), new Point(right, bottom), new Point(left, bottom)};
    }

    public static Bitmap crop(Bitmap bitmap, Point[] points) {
        if (points == null || points.length != 4) throw new IllegalArgumentException("four crop points are needed");
        int width = Math.max(1, (int) Math.max(distance(points[0], points[1]), distance(points[3], points[2])));
        int height = Math.max(1, (int) Math.max(distance(points[0], points[3]), distance(points[1], points[2])));
        float[] src = {points[0].x, points[0].y, points[1].x, points[1].y, points[2].x, points[2].y, points[3].x, points[3].y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) { // no such mapping (corners in a line): the box around them
            int left = Math.max(0, Math.min(Math.min(points[0].x, points[1].x), Math.min(points[2].x, points[3].x)));
            int top = Math.max(0, Math.min(Math.min(points[0].y, points[1].y), Math.min(points[2].y, points[3].y)));
            int right = Math.min(bitmap.getWidth(), Math.max(Math.max(points[0].x, points[1].x), Math.max(points[2].x, points[3].x)));
            int bottom = Math.min(bitmap.getHeight(), Math.max(Math.max(points[0].y, points[1].y), Math.max(points[2].y, points[3].y)));
            return Bitmap.createBitmap(bitmap, left, top, Math.max(1, right - left), Math.max(1, bottom - top));
        }
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static boolean differs(int a, int b) {
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b)) > TOLERANCE;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }
}
