package com.appbrain;

/** Stand-in for AppBrain's ad placements: the two that the app names. */
public class AdId {
    public static final AdId EXIT = new AdId();
    public static final AdId g = new AdId();
}
