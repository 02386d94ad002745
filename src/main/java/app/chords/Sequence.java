/*
 * Holds a copy of a chord list together with a note mask and a major flag. Equality and hashing
 * use the chords and the flag but not the mask, so two sequences that differ only in mask compare
 * equal.
 */
package app.chords;

import java.util.ArrayList;
import java.util.List;

final class Sequence {
    private final List<Chord> chords;
    private final boolean isMajor;
    private final int noteMask;

    Sequence(List<Chord> chords, int noteMask, boolean isMajor) {
        this.chords = new ArrayList<>(chords);
        this.noteMask = noteMask;
        this.isMajor = isMajor;
    }

    /**
     * Returns the internal list itself, so changes made through it alter this sequence and its
     * hash code.
     */
    List<Chord> getItems() {
        return this.chords;
    }

    int getMask() {
        return this.noteMask;
    }

    boolean sameItems(List<Chord> other) {
        return this.chords.equals(other);
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof Sequence)) {
            return false;
        }
        Sequence otherSequence = (Sequence) other;
        return this.chords.equals(otherSequence.chords) && this.isMajor == otherSequence.isMajor;
    }

    @Override
    public int hashCode() {
        return this.chords.hashCode() ^ Boolean.valueOf(this.isMajor).hashCode();
    }

    @Override
    public String toString() {
        return "{ " + this.chords + " }";
    }
}
