/*
 * Builds the top edge of a bottom bar as a shape path, cutting a rounded cradle around a button of
 * diameter fabDiameter centred at center plus horizontalPadding. getEdgePath traces the edge left
 * to right: a line to the left corner, a small corner arc, then the cradle, then the mirrored
 * corner arc and a line to the end. The cradle is one circular arc, or, when horizontalOffset
 * marks a non-circular cutout, two small arcs joined by a line. interpolation runs from a flat
 * edge at 0 to the full cradle at 1, and the fields set through the setters are read on each path
 * computation.
 */
package unnamed;

import com.google.android.material.shape.ShapePath;

import com.google.android.material.shape.EdgeTreatment;

import static androidx.annotation.RestrictTo.Scope.LIBRARY_GROUP;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

public class BottomAppBarTopEdgeTreatment extends EdgeTreatment implements Cloneable {
    public float fabDiameter;
    public float cradleVerticalOffset;
    /**
     * -1 means unset, and getEdgePath treats it as the plain circular cutout.
     */
    public float horizontalOffset = -1;
    public float fabCradleMargin;
    public float fabCradleRoundedCornerRadius;
    public float horizontalPadding;

    public BottomAppBarTopEdgeTreatment(
            float fabCradleMargin, float fabCradleRoundedCornerRadius, float cradleVerticalOffset) {
        this.fabCradleMargin = fabCradleMargin;
        this.fabCradleRoundedCornerRadius = fabCradleRoundedCornerRadius;
        // Goes through the setter so that a negative offset also throws during construction.
        setCradleVerticalOffset(cradleVerticalOffset);
        horizontalPadding = 0;
    }


    @Override
    public void getEdgePath(
            float length, float center, float interpolation, @NonNull ShapePath shapePath) {
        if (fabDiameter == 0) {
            // Without a fab the top edge is a straight line.
            shapePath.lineTo(length, 0);
            return;
        }
        // The cradle is the button plus a margin on each side; for example, diameter 56 and margin
        // 8 give a cradle diameter of 72 and a radius of 36.
        float fabCradleDiameter = fabDiameter + fabCradleMargin * 2;
        float cradleRadius = fabCradleDiameter / 2;
        float roundedCornerRadius = interpolation * fabCradleRoundedCornerRadius;
        float middle = center + horizontalPadding;
        // Blends linearly: at interpolation 0 the offset equals cradleRadius, which the next check
        // turns into a flat line, and at 1 it equals cradleVerticalOffset; with radius 36, offset
        // 0 and interpolation 0.5 it is 18.
        float verticalOffset =
                (1 - interpolation) * cradleRadius + interpolation * cradleVerticalOffset;

        float verticalOffsetProportion = verticalOffset / cradleRadius;
        // At a proportion of 1 or more, the cradle circle (centred at y = -verticalOffset) no
        // longer reaches below the edge, and the square root below would have a negative argument.
        if (verticalOffsetProportion >= 1) {
            shapePath.lineTo(length, 0);
            return;
        }

        float roundCutoff = horizontalOffset * interpolation;
        // The cutout is circular when horizontalOffset is -1 or when twice its value is within 0.1
        // of fabDiameter, that is, when it is about the button radius.
        boolean hasCutoutEdge =
                horizontalOffset == -1 || Math.abs(horizontalOffset * 2 - fabDiameter) < 0.1f;
        if (!hasCutoutEdge) {
            verticalOffset = 0;
        }

        // Each corner circle touches the edge (centre y = r) and the cradle circle (centre y =
        // -vo), so the centres are R+r apart with vertical gap vo+r, giving a half chord of
        // sqrt((R+r)² - (vo+r)²); with R 36, r 8 and vo 0 that is sqrt(1872), about 43.27.
        float discriminant = cradleRadius + roundedCornerRadius;
        float chordHalfLength =
                (float)
                        Math.sqrt(
                                discriminant * discriminant - (verticalOffset + roundedCornerRadius)
                                        * (verticalOffset + roundedCornerRadius));
        float leftIntersection = middle - chordHalfLength;
        float rightIntersection = middle + chordHalfLength;
        // This is the angle each corner arc sweeps; with the numbers above it is atan(43.27/8),
        // about 79.5 degrees.
        float topEdgeAngle = (float) Math.toDegrees(Math.atan(chordHalfLength / (verticalOffset + roundedCornerRadius)));
        float betweenIntersectionsSweepAngle = 90 - topEdgeAngle + (hasCutoutEdge ? 0 : 1.75f);

        shapePath.lineTo(leftIntersection, 0);
        // Arc from 270 degrees, sweeping topEdgeAngle degrees.
        shapePath.addArc(
                leftIntersection - roundedCornerRadius,
                0,
                leftIntersection + roundedCornerRadius,
                roundedCornerRadius * 2,
                270,
                topEdgeAngle);
        // The arc starts at 180 - sweep and spans 2·sweep - 180, which is symmetric about 90 (the
        // bottom, since y grows downward); a sweep of 10.5 gives a start of 169.5 and a span of
        // -159, ending at 10.5.
        if (hasCutoutEdge) {
            shapePath.addArc(
                    middle - cradleRadius,
                    -cradleRadius - verticalOffset,
                    middle + cradleRadius,
                    cradleRadius - verticalOffset,
                    180 - betweenIntersectionsSweepAngle,
                    betweenIntersectionsSweepAngle * 2 - 180);
        } else {
            // Add the arc for the left side of the cradle
            shapePath.addArc(
                    middle - cradleRadius,
                    -(roundCutoff + fabCradleMargin),
                    (middle - cradleRadius) + (fabCradleMargin + roundCutoff * 2),
                    fabCradleMargin + roundCutoff,
                    180 - betweenIntersectionsSweepAngle,
                    (betweenIntersectionsSweepAngle * 2 - 180) / 2);
            // Add the straight line for the horizontal offset
            shapePath.lineTo((middle + cradleRadius) - (fabCradleMargin / 2 + roundCutoff),
                    fabCradleMargin + roundCutoff);
            // Add the arc for the right side of the cradle
            shapePath.addArc(
                    (middle + cradleRadius) - (fabCradleMargin + roundCutoff * 2),
                    -(fabCradleMargin + roundCutoff),
                    middle + cradleRadius,
                    fabCradleMargin + roundCutoff,
                    90,
                    betweenIntersectionsSweepAngle - 90);
        }
        // This mirrors the left corner and ends at the top of the right corner circle, so the path
        // rejoins y 0 at rightIntersection.
        shapePath.addArc(
                rightIntersection - roundedCornerRadius,
                0,
                rightIntersection + roundedCornerRadius,
                roundedCornerRadius * 2,
                270 - topEdgeAngle,
                topEdgeAngle);
        shapePath.lineTo(length, 0);
    }

    public float getCradleVerticalOffset() {
        return cradleVerticalOffset;
    }

    public float getHorizontalOffset() {
        return horizontalOffset;
    }

    public float getFabCradleMargin() {
        return fabCradleMargin;
    }

    public float getFabCradleRoundedCornerRadius() {
        return fabCradleRoundedCornerRadius;
    }

    public void setCradleVerticalOffset(float cradleVerticalOffset) {
        // Zero is accepted; only negative values throw.
        if (cradleVerticalOffset < 0) {
            throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
        }
        this.cradleVerticalOffset = cradleVerticalOffset;
    }

    public void setHorizontalOffset(float horizontalOffset) {
        this.horizontalOffset = horizontalOffset;
    }

    public void setFabCradleMargin(float fabCradleMargin) {
        this.fabCradleMargin = fabCradleMargin;
    }

    public void setFabCradleRoundedCornerRadius(float fabCradleRoundedCornerRadius) {
        this.fabCradleRoundedCornerRadius = fabCradleRoundedCornerRadius;
    }

    @RestrictTo(LIBRARY_GROUP)
    public void setFabDiameter(float fabDiameter) {
        this.fabDiameter = fabDiameter;
    }

    @RestrictTo(LIBRARY_GROUP)
    public float getFabDiameter() {
        return fabDiameter;
    }

    @RestrictTo(LIBRARY_GROUP)
    public float getHorizontalPadding() {
        return horizontalPadding;
    }

    public void setHorizontalPadding(float horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
    }
}
