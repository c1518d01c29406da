/*
 * Mutable wrapper that carries one String in a public field.
 */
package com.dratedex.nhkradio.event;

public final class StringHolder {
    public String value;

    public StringHolder(String value) {
        this.value = value;
    }
}
