/*
 * Turns a single computeNext method into a read-only iterator. hasNext computes and caches one
 * element ahead, next hands that element out and clears the cache, and a subclass ends iteration
 * by returning endOfData().
 */
package app.iterators;

import java.util.Iterator;
import java.util.NoSuchElementException;

abstract class AbstractIterator<T> implements Iterator<T> {
    private T nextValue;
    private State state = State.NOT_READY;

    private enum State {
        READY, NOT_READY, DONE, FAILED
    }

    protected AbstractIterator() {
    }

    protected abstract T computeNext();

    protected final T endOfData() {
        state = State.DONE;
        return null;
    }

    @Override
    public final boolean hasNext() {
        Checks.checkState(state != State.FAILED);
        switch (state) {
            case DONE:
                return false;
            case READY:
                return true;
            default:
                return tryToComputeNext();
        }
    }

    private boolean tryToComputeNext() {
        // FAILED is set before the call, so an exception from computeNext leaves the iterator
        // unusable. A normal return moves the state to READY, unless endOfData has already set
        // DONE.
        state = State.FAILED;
        nextValue = computeNext();
        if (state != State.DONE) {
            state = State.READY;
            return true;
        }
        return false;
    }

    @Override
    public final T next() {
        if (hasNext()) {
            state = State.NOT_READY;
            T result = (T) Casts.uncheckedCast(nextValue);
            nextValue = null;
            return result;
        }
        throw new NoSuchElementException();
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
