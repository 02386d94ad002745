/*
 * Splits a character sequence into an unmodifiable list of strings at characters matched by a
 * CharFilter. split drains a SplittingIterator, which is built by the Strategy from on and driven
 * through AbstractIterator. The iterator tracks the next search offset and trims each piece with
 * the trimmer filter. It can also drop empty pieces, and when the limit reaches one it returns the
 * remainder as the last piece.
 */
package app.iterators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Splitter {
    private final Strategy strategy;
    private final boolean omitEmptyStrings;
    private final CharFilter trimmer;
    private final int limit;

    private Splitter(Strategy strategy) {
        this(strategy, false, CharFilter.none(), Integer.MAX_VALUE);
    }

    private Splitter(Strategy strategy, boolean omitEmptyStrings, CharFilter trimmer, int limit) {
        this.strategy = strategy;
        this.omitEmptyStrings = omitEmptyStrings;
        this.trimmer = trimmer;
        this.limit = limit;
    }

    public static Splitter on(char separator) {
        return on(CharFilter.of(separator));
    }

    public static Splitter on(final CharFilter separatorMatcher) {
        Checks.checkNotNull(separatorMatcher);
        return new Splitter(new Strategy() {
            @Override
            public SplittingIterator iterator(Splitter splitter, final CharSequence toSplit) {
                return new SplittingIterator(splitter, toSplit) {
                    @Override
                    int separatorStart(int start) {
                        // Finds the next separator at or after start, or -1 when none remains; a
                        // separator is one character, so the next piece begins right after it.
                        return separatorMatcher.indexIn(this.toSplit, start);
                    }

                    @Override
                    int separatorEnd(int separatorPosition) {
                        return separatorPosition + 1;
                    }
                };
            }
        });
    }

    private Iterator<String> splittingIterator(CharSequence sequence) {
        return this.strategy.iterator(this, sequence);
    }

    public List<String> split(CharSequence sequence) {
        // Pieces are collected eagerly; tracing "a,,b" split on ',' gives ["a", "", "b"], since
        // empty pieces are kept by default.
        Checks.checkNotNull(sequence);
        Iterator<String> it = splittingIterator(sequence);
        List<String> result = new ArrayList<>();
        while (it.hasNext()) {
            result.add(it.next());
        }
        return Collections.unmodifiableList(result);
    }

    private interface Strategy {
        Iterator<String> iterator(Splitter splitter, CharSequence charSequence);
    }

    private static abstract class SplittingIterator extends AbstractIterator<String> {
        final boolean omitEmpty;
        int remainingLimit;
        final CharFilter separator;
        final CharSequence toSplit;
        /**
         * Position where the next search begins, or -1 once the final piece has been taken.
         */
        int offset = 0;

        abstract int separatorEnd(int i);

        abstract int separatorStart(int i);

        protected SplittingIterator(Splitter splitter, CharSequence toSplit) {
            // The field named separator receives the trimmer and is used only to trim piece ends;
            // separators themselves are found through separatorStart.
            this.separator = splitter.trimmer;
            this.omitEmpty = splitter.omitEmptyStrings;
            this.remainingLimit = splitter.limit;
            this.toSplit = toSplit;
        }

        @Override
        protected String computeNext() {
            int start = this.offset;
            int end;
            while (true) {
                int nextStart = this.offset;
                if (nextStart == -1) {
                    return (String) endOfData();
                }
                end = separatorStart(nextStart);
                // No further separator: the piece runs to the end of the input, and offset -1
                // makes the next call end iteration.
                if (end == -1) {
                    end = this.toSplit.length();
                    this.offset = -1;
                } else {
                    this.offset = separatorEnd(end);
                }
                int i = this.offset;
                if (i == start) {
                    // zero-length piece: step past it and search again
                    this.offset = i + 1;
                    if (this.offset > this.toSplit.length()) {
                        this.offset = -1;
                    }
                    continue;
                }
                // Moves start and end inward while the trimmer matches; with CharFilter.none()
                // neither moves.
                while (start < end && this.separator.matches(this.toSplit.charAt(start))) {
                    start++;
                }
                while (end > start && this.separator.matches(this.toSplit.charAt(end - 1))) {
                    end--;
                }
                // A piece left empty by trimming is skipped only when omitEmpty is set, and the
                // search resumes at the new offset.
                if (!this.omitEmpty || start != end) {
                    break;
                }
                start = this.offset;
            }
            // When one piece is left in the limit, everything from start to the input end becomes
            // the last piece, separators included, with only trailing trimmer characters removed.
            if (this.remainingLimit == 1) {
                end = this.toSplit.length();
                this.offset = -1;
                while (end > start && this.separator.matches(this.toSplit.charAt(end - 1))) {
                    end--;
                }
            } else {
                this.remainingLimit--;
            }
            return this.toSplit.subSequence(start, end).toString();
        }
    }
}
