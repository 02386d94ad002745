/*
 * Supplies scratch arrays and static helpers to subclasses of r_2 that work on four counted runs.
 * The arrays are allocated once per instance, and the getters return those same arrays, so
 * subclasses fill and reuse them in place between calls. The static helpers check run ratios, pick
 * the first matching pattern, and adjust one count up or down by weight.
 */
package finder;

import g8.r_2;

import q7.m_2;

public abstract class FinderScanner extends r_2 {
    private final int[] runCounts = new int[4];
    /**
     * Twice the run count; runTotals and runHits take half of it, four entries each.
     */
    private final int[] bucketCounts = new int[2 * 4];
    private final float[] runScores = new float[4];
    private final float[] runWeights = new float[4];
    private final int[] runTotals = new int[bucketCounts.length / 2];
    private final int[] runHits = new int[bucketCounts.length / 2];

    protected FinderScanner() {
    }

    /**
     * Ties keep the lowest index, since only a strictly smaller weight moves the choice. Example:
     * weights {0.5, 0.2, 0.2} lower array[1].
     */
    protected static void decrementMinimum(int[] array, float[] weights) {
        int minIndex = 0;
        float min = weights[0];
        for (int index = 1; index < array.length; ++index) {
            final float weight = weights[index];
            if (weight < min) {
                min = weight;
                minIndex = index;
            }
        }
        array[minIndex]--;
    }

    protected static void incrementMaximum(int[] array, float[] weights) {
        int maxIndex = 0;
        float max = weights[0];
        for (int index = 1; index < array.length; ++index) {
            final float weight = weights[index];
            if (weight > max) {
                max = weight;
                maxIndex = index;
            }
        }
        array[maxIndex]++;
    }

    // The first two runs must take a fixed share of the pattern, and no run may be ten times another.
    protected static boolean isFinderRatio(int[] array) {
        final int leftInnerTotal = array[0] + array[1];
        // Example: runs {4, 4, 1, 1} give 8 / 10 = 0.8, inside the range, and 4 < 10 * 1, so the
        // result is true. With all runs zero the share is NaN and the range check fails.
        final float leftInnerProbability = (float) leftInnerTotal / (leftInnerTotal + array[2] + array[3]);
        if (leftInnerProbability >= 0.7916667f && leftInnerProbability <= 0.89285713f) {
            int min = Integer.MAX_VALUE;
            int max = Integer.MIN_VALUE;
            for (int value : array) {
                if (value > max) {
                    max = value;
                }
                if (value < min) {
                    min = value;
                }
            }
            return max < 10 * min;
        }
        return false;
    }

    // Index of the first pattern whose variance against the run counts is small enough.
    protected static int findBestMatch(int[] runCounts, int[][] allRunCounts) throws m_2 {
        for (int index = 0; index < allRunCounts.length; index++) {
            // 0.45 is passed to r_2.e and a result under 0.2 accepts the pattern; the first
            // acceptable index wins, not the one with the lowest result.
            final float diff = r_2.e(runCounts, allRunCounts[index], 0.45f);
            if (diff < (1 / 5.0f)) {
                return index;
            }
        }
        // When no pattern passes, the value from m_2.a() is thrown.
        throw m_2.a();
    }

    protected final int[] getBucketCounts() {
        return bucketCounts;
    }

    protected final int[] getRunCounts() {
        return runCounts;
    }

    protected final int[] getRunHits() {
        return runHits;
    }

    protected final float[] getRunWeights() {
        return runWeights;
    }

    protected final int[] getRunTotals() {
        return runTotals;
    }

    protected final float[] getRunScores() {
        return runScores;
    }

}
