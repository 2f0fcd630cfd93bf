package app.ui;

/** Base type of the keyed entries (LoadRequest, NamedKey). */
public abstract class Key {
}
