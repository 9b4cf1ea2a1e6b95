package com.talderel.curl;

/** A bookmark: its name and its 1-based page number. */
public class Favorite {

    final String name;
    final int page;

    public Favorite(String name, int page) {
        this.name = name;
        this.page = page;
    }
}
