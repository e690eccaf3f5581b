/*
 * Reduces an array of ARGB pixels to at most maxColors Palette swatches by median cut over a
 * 15-bit color space. The constructor quantizes every pixel to 5 bits per channel, counts the
 * pixels in histogram, drops colors that any filter rejects and lists the remaining colors in
 * ascending order in colors. If few enough colors remain, each becomes its own swatch. Otherwise
 * quantize builds ColorBox ranges over colors, keeps splitting the box with the largest volume,
 * and then averages each box into a swatch. Boxes read colors and histogram from the outer
 * instance, and splitting reorders colors in place.
 */
package unnamed;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.PriorityQueue;

public final class ColorQuantizer {
    /**
     * Every filter must allow a color for it to be kept; null or an empty array means nothing is
     * filtered.
     */
    public final Palette.Filter[] filters;
    /**
     * Indexed by packed 15-bit color (5 bits per channel, hence 32768 entries), holding the pixel
     * count of each color.
     */
    public final int[] histogram;
    /**
     * Packed colors that still have a nonzero count; each ColorBox owns a contiguous inclusive
     * index range of this array.
     */
    public final int[] colors;
    public final List<Palette.Swatch> swatches;
    /**
     * Scratch array reused by isIgnoredColor; ColorUtils.colorToHSL writes HSL values into it.
     */
    public final float[] hsv = new float[3];

    public ColorQuantizer(int[] pixels, int maxColors, Palette.Filter[] filters) {
        this.filters = filters;

        histogram = new int[32768];
        for (int i = 0; i < pixels.length; i++) {
            // The caller's pixels array is overwritten with the packed 15-bit values.
            final int quantizedColor = toPacked15(pixels[i]);
            pixels[i] = quantizedColor;
            histogram[quantizedColor] = histogram[quantizedColor] + 1;
        }

        int distinctColorCount = 0;
        for (int color = 0; color < histogram.length; color++) {
            // A color that has pixels but is rejected by a filter has its count zeroed, so it is
            // counted neither here nor in colors.
            final boolean isDuplicate = histogram[color] > 0 && isIgnoredColor(color);
            if (isDuplicate) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                distinctColorCount++;
            }
        }

        colors = new int[distinctColorCount];
        int distinctColorIndex = 0;
        // Scanning in index order leaves colors sorted by packed value, with red as the most
        // significant channel.
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colors[distinctColorIndex++] = color;
            }
        }

        // With few enough distinct colors no box splitting happens, and each swatch gets its
        // widened exact color and pixel count without a second filter pass.
        if (distinctColorCount <= maxColors) {
            swatches = new ArrayList<>();
            for (int color : colors) {
                swatches.add(new Palette.Swatch(quantizedColor(color), histogram[color]));
            }
        } else {
            swatches = quantize(maxColors);
        }
    }

    public List<Palette.Swatch> getSwatches() {
        return swatches;
    }

    public final List<Palette.Swatch> quantize(int maxColors) {
        // Ordered by VOLUME_COMPARATOR, so poll returns the box with the largest RGB volume.
        final PriorityQueue<ColorBox> pq = new PriorityQueue<>(maxColors, VOLUME_COMPARATOR);

        // One box spans all of colors; the constructor only reaches here with more than maxColors
        // entries, so the range is not empty.
        pq.offer(new ColorBox(0, colors.length - 1));

        splitBoxes(pq, maxColors);

        return filterSwatches(pq);
    }

    /**
     * Each round polls the largest box, shrinks it in place to its lower part and offers both
     * halves, so the queue grows by one per round. The loop stops at maxSize boxes, or earlier
     * when the queue is empty or the polled box holds a single color.
     */
    public final void splitBoxes(PriorityQueue<ColorBox> queue, int maxSize) {
        while (queue.size() < maxSize) {
            final ColorBox colorBox = queue.poll();
            if (colorBox != null && colorBox.canSplit()) {
                queue.offer(colorBox.split());
                queue.offer(colorBox);
            } else {
                return;
            }
        }
    }

    /**
     * Box averages are checked against the filters again, because averaging allowed colors can
     * produce a color that a filter rejects.
     */
    public final List<Palette.Swatch> filterSwatches(Collection<ColorBox> colorBoxes) {
        final List<Palette.Swatch> colors = new ArrayList<>(colorBoxes.size());
        for (ColorBox colorBox : colorBoxes) {
            final Palette.Swatch swatch = colorBox.getAverageColor();
            if (!isFilteredSwatch(swatch)) {
                colors.add(swatch);
            }
        }
        return colors;
    }

    /**
     * Widens each 5-bit channel of a packed color back to 8 bits as an opaque color; for 25990
     * (red 25, green 12, blue 6) it gives red 200, green 96, blue 48.
     */
    public static int quantizedColor(int color) {
        return packRgb(getRed(color), getGreen(color), getBlue(color));
    }

    public final boolean isIgnoredColor(int quantizedColor) {
        final int rgb = quantizedColor(quantizedColor);
        ColorUtils.colorToHSL(rgb, hsv);
        return isFilteredColor(rgb, hsv);
    }

    /**
     * Returns true as soon as one filter disallows the color, so a color passes only if every
     * filter allows it.
     */
    public final boolean isFilteredColor(int quantizedColor, float[] hsv) {
        if (filters != null && filters.length > 0) {
            final int count = filters.length;
            for (int i = 0; i < count; i++) {
                if (!filters[i].isAllowed(quantizedColor, hsv)) {
                    return true;
                }
            }
        }
        return false;
    }

    public final boolean isFilteredSwatch(Palette.Swatch colorSwatch) {
        return isFilteredColor(colorSwatch.getRgb(), colorSwatch.getHsl());
    }

    public static int getRed(int quantizedColor) {
        // Red sits in bits 10 to 14, green in bits 5 to 9 and blue in bits 0 to 4.
        return quantizedColor >> 10 & 0x1F;
    }

    public static int getGreen(int quantizedColor) {
        return quantizedColor >> 5 & 0x1F;
    }

    public static int getBlue(int quantizedColor) {
        return quantizedColor & 0x1F;
    }

    /**
     * Converts a channel between bit widths: widening shifts left, narrowing shifts right and
     * drops the low bits, and the mask keeps targetWidth bits. For example, 200 narrowed from 8 to
     * 5 bits gives 25, and 25 widened back gives 200, while 100 narrows to 12 and widens only to
     * 96.
     */
    public static int modifyBits(int value, int currentWidth, int targetWidth) {
        final int newValue;
        if (targetWidth > currentWidth) {
            newValue = value << (targetWidth - currentWidth);
        } else {
            newValue = value >> (currentWidth - targetWidth);
        }
        return newValue & ((1 << targetWidth) - 1);
    }

    /**
     * Worked example: red 200, green 100 and blue 50 narrow to 25, 12 and 6, giving 25 << 10 | 12
     * << 5 | 6 = 25990. Alpha is dropped.
     */
    public static int toPacked15(int rgb) {
        int red = modifyBits(Color.red(rgb), 8, 5);
        int green = modifyBits(Color.green(rgb), 8, 5);
        int blue = modifyBits(Color.blue(rgb), 8, 5);
        return red << 10 | green << 5 | blue;
    }

    public static int packRgb(int red, int green, int blue) {
        return Color.rgb(
                modifyBits(red, 5, 8),
                modifyBits(green, 5, 8),
                modifyBits(blue, 5, 8)
        );
    }

    // Swaps the packed components so that the given dimension sorts first; applying it twice restores the order.
    public static void reorderComponents(final int[] values, final int dimension,
                                         final int startIndex, final int endIndex) {
        // Any other dimension, including the -3 that getLongestAxis returns for red, leaves values
        // unchanged because red already holds the top bits.
        switch (dimension) {
            case -1:
                // For -1, blue moves to the top bits and red to the bottom, so a numeric sort
                // orders by blue, then green, then red.
                for (int i = startIndex; i <= endIndex; ++i) {
                    final int value = values[i];
                    values[i] = getRed(value)
                            | (getBlue(value) << 10)
                            | (getGreen(value) << 5);
                }
                break;
            case -2:
                // For -2, green moves to the top bits and red to the middle, so a numeric sort
                // orders by green, then red, then blue.
                for (int i = startIndex; i <= endIndex; ++i) {
                    final int value = values[i];
                    values[i] = getBlue(value)
                            | (getGreen(value) << 10)
                            | (getRed(value) << 5);
                }
                break;
        }
    }

    /**
     * Sorts larger volumes first; volumes are at most 32 * 32 * 32 = 32768, so the subtraction
     * cannot overflow.
     */
    public static final Comparator<ColorBox> VOLUME_COMPARATOR = new Comparator<ColorBox>() {
        @Override
        public int compare(ColorBox lhs, ColorBox rhs) {
            return rhs.getVolume() - lhs.getVolume();
        }
    };

    /**
     * A range of colors from lowerIndex to upperIndex inclusive, with the per-channel bounds of
     * its 5-bit components and its summed pixel count, which fitBox keeps current after the range
     * changes.
     */
    public class ColorBox {
        public int lowerIndex;
        public int upperIndex;
        public int population;
        public int minR, maxR;
        public int minG, maxG;
        public int minB, maxB;

        public ColorBox(int lowerIndex, int upperIndex) {
            this.lowerIndex = lowerIndex;
            this.upperIndex = upperIndex;
            fitBox();
        }

        /**
         * Counts lattice points, not pixels: a box holding only reds 3 to 5 with fixed green and
         * blue has volume 3.
         */
        public final int getVolume() {
            return (maxR - minR + 1) * (maxG - minG + 1) * (maxB - minB + 1);
        }

        public final boolean canSplit() {
            return getColorCount() > 1;
        }

        public final int getColorCount() {
            return 1 + upperIndex - lowerIndex;
        }

        /**
         * Recomputes the bounds and population from scratch over the current range; the range must
         * hold at least one color, or the bounds stay at their MAX and MIN sentinels.
         */
        public final void fitBox() {
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;

            int minRed, minGreen, minBlue;
            minRed = minGreen = minBlue = Integer.MAX_VALUE;
            int maxRed, maxGreen, maxBlue;
            maxRed = maxGreen = maxBlue = Integer.MIN_VALUE;
            int count = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                count += hist[color];

                final int r = ColorQuantizer.getRed(color);
                final int g = ColorQuantizer.getGreen(color);
                final int b = ColorQuantizer.getBlue(color);

                if (r > maxRed) {
                    maxRed = r;
                }
                if (r < minRed) {
                    minRed = r;
                }
                if (g > maxGreen) {
                    maxGreen = g;
                }
                if (g < minGreen) {
                    minGreen = g;
                }
                if (b > maxBlue) {
                    maxBlue = b;
                }
                if (b < minBlue) {
                    minBlue = b;
                }
            }

            minR = minRed;
            maxR = maxRed;
            minG = minGreen;
            maxG = maxGreen;
            minB = minBlue;
            maxB = maxBlue;
            population = count;
        }

        /**
         * Sorts this box's slice of colors along its longest axis, then returns the last index of
         * the lower half. That index is the first one where the cumulative pixel count reaches
         * half the population, capped at upperIndex - 1 so both halves keep at least one color.
         * For three colors counted 1, 1 and 8, midPoint is 5, the count first reaches it at the
         * third color, and the cap moves the split to the second.
         */
        public final int findSplitPoint() {
            final int longestDimension = getLongestAxis();
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;

            // The slice is re-encoded so the chosen channel is most significant, sorted, then
            // decoded by the same call; entries outside this slice keep their order.
            ColorQuantizer.reorderComponents(colors, longestDimension, lowerIndex, upperIndex);
            Arrays.sort(colors, lowerIndex, upperIndex + 1);
            ColorQuantizer.reorderComponents(colors, longestDimension, lowerIndex, upperIndex);

            final int midPoint = population / 2;
            for (int i = lowerIndex, count = 0; i <= upperIndex; i++) {
                count += hist[colors[i]];
                if (count >= midPoint) {
                    return Math.min(upperIndex - 1, i);
                }
            }

            // Not reached for a nonempty range, since the cumulative count ends at population,
            // which is at least midPoint.
            return lowerIndex;
        }

        /**
         * Ties go to red, then green; the negative codes are the dimensions that reorderComponents
         * expects.
         */
        public final int getLongestAxis() {
            final int rRange = maxR - minR;
            final int gRange = maxG - minG;
            final int bRange = maxB - minB;

            if (rRange >= gRange && rRange >= bRange) {
                return -3;
            } else if (gRange >= rRange && gRange >= bRange) {
                return -2;
            } else {
                return -1;
            }
        }

        /**
         * This box keeps the lower part and is refitted, while the upper part becomes a new box,
         * so a caller holding this box sees it shrink.
         */
        public final ColorBox split() {
            if (!canSplit()) {
                throw new IllegalStateException("Can not split a box with only 1 color");
            }

            final int splitPoint = findSplitPoint();

            ColorBox newBox = new ColorBox(splitPoint + 1, upperIndex);
            upperIndex = splitPoint;
            fitBox();
            return newBox;
        }

        /**
         * Averages the 5-bit channels weighted by pixel count, rounds them and widens them to 8
         * bits. Two reds, 10 with 3 pixels and 20 with 1 pixel, give 50 / 4 = 12.5, which rounds
         * to 13 and widens to 104.
         */
        public final Palette.Swatch getAverageColor() {
            final int[] colors = ColorQuantizer.this.colors;
            final int[] hist = ColorQuantizer.this.histogram;

            int redSum, greenSum, blueSum;
            redSum = greenSum = blueSum = 0;
            int totalPopulation = 0;

            for (int i = lowerIndex; i <= upperIndex; i++) {
                final int color = colors[i];
                final int colorPopulation = hist[color];
                totalPopulation += colorPopulation;

                redSum += colorPopulation * ColorQuantizer.getRed(color);
                greenSum += colorPopulation * ColorQuantizer.getGreen(color);
                blueSum += colorPopulation * ColorQuantizer.getBlue(color);
            }

            float redMean = redSum / (float) totalPopulation;
            float greenMean = greenSum / (float) totalPopulation;
            float blueMean = blueSum / (float) totalPopulation;
            return new Palette.Swatch(ColorQuantizer.packRgb(
                    Math.round(redMean),
                    Math.round(greenMean),
                    Math.round(blueMean)
            ), totalPopulation);
        }
    }
}
