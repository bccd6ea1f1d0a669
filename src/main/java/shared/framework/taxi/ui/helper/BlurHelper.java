/*
 * Box-blurs a bitmap in plain Java. The pixels are read into an int array, blurred along rows with
 * a transpose, blurred again on the transposed array, and written into a new ARGB_8888 bitmap. The
 * source bitmap is left unchanged.
 */
package shared.framework.taxi.ui.helper;

import android.graphics.Bitmap;

import shared.framework.base.logging.BaseLogger;

public class BlurHelper {

    public static final BaseLogger LOG = new BaseLogger("BlurHelper");

    /** A box blur over 2 * radius + 1 pixels, across and then down, into a new bitmap. */
    public static Bitmap blur(Bitmap source, int radius) {
        int w = source.getWidth(), h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // The first pass reads rows of width w and returns an array of width h; the second reads
        // that array and transposes it back, so the pixels end in their original order.
        pixels = blurRows(blurRows(pixels, w, h, radius), h, w, radius);
        Bitmap blurred = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        blurred.setPixels(pixels, 0, w, 0, 0, w, h);
        return blurred;
    }

    /** Averages each channel along each row and writes the rows as columns, so two calls blur both ways. */
    static int[] blurRows(int[] in, int w, int h, int radius) {
        int[] out = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int[] sum = new int[4];
                // The window is clipped at the row ends, and the divisor uses the clipped count:
                // with radius 2 at x = 0 the window is 0..2, so 3 pixels.
                int from = Math.max(0, x - radius), to = Math.min(w - 1, x + radius);
                for (int k = from; k <= to; k++) {
                    int p = in[y * w + k];
                    // Each 32-bit pixel splits into four 8-bit channels, lowest byte first; the
                    // shift binds tighter than the mask.
                    for (int c = 0; c < 4; c++) sum[c] += p >>> (c * 8) & 0xFF;
                }
                int p = 0;
                // Integer division floors each average, so every channel stays in 0..255 and fits
                // back into its byte.
                for (int c = 0; c < 4; c++) p |= sum[c] / (to - from + 1) << (c * 8);
                // Writing at x * h + y transposes the pixels: row y of the input becomes column y
                // of an array h wide.
                out[x * h + y] = p;
            }
        }
        return out;
    }
}
