package app.ui;

/** Base type of the keyed entries (MenuAction, NamedKey). */
public abstract class Key {
}
