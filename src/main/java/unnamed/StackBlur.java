// App class absent from the first commit: stack blur of a bitmap.
package unnamed;

import android.graphics.Bitmap;

/**
 * Stack blur of a bitmap: every pixel becomes the average of its neighbours within the radius,
 * weighted by a triangle that peaks at the pixel itself, first along the rows, then along the
 * columns. Edges repeat the border pixel.
 */
public final class StackBlur {

    private StackBlur() {
    }

    /**
     * Blurs the bitmap in place when canReuseInBitmap is true (it must then be mutable), otherwise
     * a mutable copy. A radius below 1 returns the bitmap (or its copy) unchanged.
     */
    public static Bitmap blur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig() != null ? sentBitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

        int[] line = new int[Math.max(w, h)];
        int[] out = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            System.arraycopy(pixels, y * w, line, 0, w);
            blurLine(line, out, w, radius);
            System.arraycopy(out, 0, pixels, y * w, w);
        }
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                line[y] = pixels[y * w + x];
            }
            blurLine(line, out, h, radius);
            for (int y = 0; y < h; y++) {
                pixels[y * w + x] = out[y];
            }
        }

        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One pass over n pixels. The triangle of weights r+1-|k| (k from -r to r) is kept as a
     * running sum: the pixels entering on the right add to it, the ones past the centre move from
     * the rising to the falling half.
     */
    private static void blurLine(int[] in, int[] out, int n, int r) {
        int div = (r + 1) * (r + 1);
        for (int shift = 0; shift <= 24; shift += 8) {
            long sum = 0;
            long sumIn = 0;
            long sumOut = 0;
            // Window for pixel 0: indices -r..r, clamped to the edges.
            for (int k = -r; k <= r; k++) {
                int v = channel(in, clamp(k, n), shift);
                sum += (long) v * (r + 1 - Math.abs(k));
                if (k > 0) {
                    sumIn += v;
                } else {
                    sumOut += v;
                }
            }
            for (int i = 0; i < n; i++) {
                int value = (int) (sum / div);
                out[i] = shift == 0 ? value : (out[i] | (value << shift));
                // Slide the window from i to i+1.
                sum -= sumOut;
                sumOut -= channel(in, clamp(i - r, n), shift);
                int entering = channel(in, clamp(i + r + 1, n), shift);
                sumIn += entering;
                sum += sumIn;
                int centre = channel(in, clamp(i + 1, n), shift);
                sumIn -= centre;
                sumOut += centre;
            }
        }
    }

    private static int channel(int[] in, int index, int shift) {
        return (in[index] >>> shift) & 0xff;
    }

    private static int clamp(int index, int n) {
        return index < 0 ? 0 : (index >= n ? n - 1 : index);
    }
}
