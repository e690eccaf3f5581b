/*
 * Eases along a curve. The path, by default a cubic from (0, 0) to (1, 1), is sampled once into xs
 * and ys at even arc-length steps. getInterpolation then finds y for a given x by binary search
 * and linear interpolation. The lookup assumes that xs never decreases.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Interpolator;

public class PathEaseInterpolator implements Interpolator {

    private static final float SAMPLE_RATE = 0.002f;

    public final float[] xs; // x coordinates in the line
    public final float[] ys; // y coordinates in the line

    public PathEaseInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        this(buildCubicPath(controlX1, controlY1, controlX2, controlY2));
    }

    public PathEaseInterpolator(Path path) {
        final PathMeasure pm = new PathMeasure(path, false);

        final float pathLength = pm.getLength();

        // One sample per 0.002 of length plus an end point: a path 1.5 long gives 751 points,
        // spaced 1.5 / 750 apart.
        final int numPoints = (int) (pathLength / SAMPLE_RATE) + 1;

        xs = new float[numPoints];
        ys = new float[numPoints];

        final float[] pointPos = new float[2];

        for (int i = 0; i < numPoints; ++i) {
            pm.getPosTan(i * pathLength / (numPoints - 1), pointPos, null);

            xs[i] = pointPos[0];
            ys[i] = pointPos[1];
        }
    }

    public static Path buildCubicPath(float controlX1, float controlY1, float controlX2, float controlY2) {

        final Path pathFlip = new Path();

        pathFlip.moveTo(0f, 0f);
        pathFlip.cubicTo(controlX1, controlY1, controlX2, controlY2, 1f, 1f);
        return pathFlip;
    }

    @Override
    public float getInterpolation(float t) {

        if (t <= 0f) {
            return 0f;
        } else if (t >= 1f) {
            return 1f;
        }

        // binary search for the correct span of the line segment in which our parameter sits
        int iMin = 0;
        int iMax = xs.length - 1;

        // Narrows to adjacent indices with xs[iMin] <= t < xs[iMax] when xs is sorted.
        while (iMax - iMin > 1) {
            final int iMid = (iMin + iMax) / 2;

            if (t < xs[iMid]) {
                iMax = iMid;
            } else {
                iMin = iMid;
            }
        }

        final float xRange = xs[iMax] - xs[iMin];
        // Two samples at the same x would otherwise divide by zero.
        if (xRange == 0f) {
            return ys[iMin];
        }

        final float tInRange = t - xs[iMin];
        final float fraction = tInRange / xRange;

        // With xs 0.4 to 0.5, ys 0.2 to 0.3 and t 0.45, the fraction is 0.5 and the result 0.25.
        return ys[iMin] + (fraction * (ys[iMax] - ys[iMin]));
    }
}
