/*
 * Packs a chord list into a bit vector of 12-bit fields, most significant bit first. The first
 * chord contributes only its right value, and each later chord contributes its left value followed
 * by its right value when that is present.
 */
package app.chords;

import java.util.List;

import bitset.BitVector;

final class ChordEncoder {
    static BitVector encode(List<Chord> chords) {
        // For three chords whose last right value is null, size is 2*3-1-1 = 4 fields, so 48 bits;
        // an empty list fails at get(-1).
        int size = 2 * chords.size() - 1;
        if (chords.get(chords.size() - 1).getRight() == null) {
            size--;
        }
        BitVector bits = new BitVector(size * 12);
        int index = 0;
        // each value is written as 12 bits, most significant bit first
        int notes = chords.get(0).getRight().getValue();
        // Only bits 11 down to 0 are read, so any higher bits of a value are dropped.
        for (int bit = 11; bit >= 0; bit--) {
            if ((notes & (1 << bit)) != 0) {
                bits.set(index);
            }
            index++;
        }
        for (int k = 1; k < chords.size(); k++) {
            Chord chord = chords.get(k);
            int intervals = chord.getLeft().getValue();
            for (int bit = 11; bit >= 0; bit--) {
                if ((intervals & (1 << bit)) != 0) {
                    bits.set(index);
                }
                index++;
            }
            if (chord.getRight() != null) {
                int base = chord.getRight().getValue();
                for (int bit = 11; bit >= 0; bit--) {
                    if ((base & (1 << bit)) != 0) {
                        bits.set(index);
                    }
                    index++;
                }
            }
        }
        return bits;
    }
}
