package com.dratavia.lagi2.domain;

/**
 * A spinner entry: the value sent to the server (a gid or routing_id) and the text shown.
 */
public class SpinnerData {
    private final String value;
    private final String text;

    public SpinnerData(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public String getText() {
        return text;
    }

    /**
     * The spinners' ArrayAdapters show toString().
     */
    @Override
    public String toString() {
        return text;
    }
}
