package model;

/** Stand-in for the media engine's dispatched entry. */
public final class Entry {
}
