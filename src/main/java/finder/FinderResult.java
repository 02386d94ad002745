/*
 * Holds an index, the given counts array as passed in, and two s_2 values built from (l, y) and
 * (r, y).
 */
package finder;

import q7.s_2;

public final class FinderResult {
    private final int index;
    private final int[] counts;
    private final s_2[] points;

    public FinderResult(int index, int[] array, int l, int r, int y) {
        this.index = index;
        this.counts = array;
        this.points = new s_2[]{new s_2(l, y), new s_2(r, y)};
    }

    public s_2[] getPoints() {
        return points;
    }

    public int[] getCounts() {
        return counts;
    }

    public int getIndex() {
        return index;
    }

    /**
     * Equality and hashing use only the index, so results with different counts or points still
     * match.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FinderResult)) {
            return false;
        }
        final FinderResult other = (FinderResult) o;
        return index == other.index;
    }

    @Override
    public int hashCode() {
        return index;
    }

}
