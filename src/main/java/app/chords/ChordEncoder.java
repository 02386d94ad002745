package app.chords;

import java.util.List;

import bitset.BitVector;

final class ChordEncoder {
    static BitVector encode(List<Chord> chords) {
        // The first chord contributes only its right value. Each later chord contributes its left
        // value, plus its right value when it is present. The size count allows only the last
        // chord's right to be null, and the list must not be empty. With 3 chords whose last right
        // is null, the size is 4, giving 48 bits.
        int size = 2 * chords.size() - 1;
        if (chords.get(chords.size() - 1).getRight() == null) {
            size--;
        }
        BitVector bits = new BitVector(size * 12);
        int index = 0;
        // each value is written as 12 bits, most significant bit first
        int notes = chords.get(0).getRight().getValue();
        for (int i2 = 11; i2 >= 0; i2--) {
            if ((notes & (1 << i2)) != 0) {
                bits.set(index);
            }
            index++;
        }
        for (int k = 1; k < chords.size(); k++) {
            Chord chord = chords.get(k);
            int intervals = chord.getLeft().getValue();
            for (int i3 = 11; i3 >= 0; i3--) {
                if ((intervals & (1 << i3)) != 0) {
                    bits.set(index);
                }
                index++;
            }
            if (chord.getRight() != null) {
                int base = chord.getRight().getValue();
                for (int i4 = 11; i4 >= 0; i4--) {
                    if ((base & (1 << i4)) != 0) {
                        bits.set(index);
                    }
                    index++;
                }
            }
        }
        return bits;
    }
}
