/*
 * A mutable width/height pair whose methods change both sides in place: rounding down to a step,
 * raising to a minimum, snapping to listed values and scaling with truncation.
 */
package app.bitmap;

public class Size {
    public int height;
    public int width;

    public Size(int w, int h) {
        this.width = w;
        this.height = h;
    }

    public void snapToStep(int step) {
        // Integer division truncates, so each side rounds down to a multiple of step, e.g. 1083
        // with step 16 gives 1072; a step of zero throws ArithmeticException.
        this.width = this.width / step * step;
        this.height = this.height / step * step;
    }

    public int getHeight() {
        return this.height;
    }

    public int getWidth() {
        return this.width;
    }

    public int getMax() {
        return Math.max(this.width, this.height);
    }

    public void atLeast(int v) {
        this.width = Math.max(v, this.width);
        this.height = Math.max(v, this.height);
    }

    public int getMin() {
        return Math.min(this.width, this.height);
    }

    public void snapToNearest(final int[] v, final int epsilon) {
        for (int i = 0; i < v.length; i++) {
            // Entries are checked in order against the side's current value, so each side can move
            // more than once and ends at the last match.
            if (Math.abs(this.width - v[i]) <= epsilon) {
                this.width = v[i];
            }
            if (Math.abs(this.height - v[i]) <= epsilon) {
                this.height = v[i];
            }
        }
    }

    public void scale(double v) {
        this.width = (int) (this.width * v);
        this.height = (int) (this.height * v);
    }

    public void setHeight(int h) {
        this.height = h;
    }

    public void setWidth(int w) {
        this.width = w;
    }
}
