package com.obvotix.sinorelic.test;

/**
 * Item of the unused test adapter.
 */
public class TestResponse {
    private String name;

    public String getName() {
        return name;
    }
}
