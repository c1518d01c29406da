/*
 * Mutable wrapper around a single int, built the same way as IntHolder.
 */
package com.dratedex.nhkradio.event;

public final class IntValueHolder {
    public int value;

    public IntValueHolder(int value) {
        this.value = value;
    }
}
