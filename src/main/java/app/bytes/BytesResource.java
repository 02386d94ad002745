/*
 * Wraps a non-null byte array as a Resource whose size is the array length; get returns the stored
 * array itself, and recycle releases nothing.
 */
package app.bytes;

import resource.Resource;

import androidx.annotation.NonNull;

import util.ByteUtils;

public class BytesResource implements Resource<byte[]> {
    private final byte[] data;

    public BytesResource(byte[] source) {
        this.data = ByteUtils.checkNotNull(source);
    }

    @Override
    public @NonNull Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public @NonNull byte[] get() {
        return this.data;
    }

    @Override
    public int getSize() {
        return this.data.length;
    }

    @Override
    public void recycle() {
    }
}
