/*
 * Mutable wrapper that carries one int in a public field.
 */
package com.dratedex.nhkradio.event;

public final class IntHolder {
    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
