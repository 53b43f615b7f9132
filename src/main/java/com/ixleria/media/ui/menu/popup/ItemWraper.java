package com.ixleria.media.ui.menu.popup;

/**
 * One row of a choice popup: the label shown and an id that tells rows apart. Two rows with the
 * same id count as the same choice.
 */
public class ItemWraper<T extends String> {

    private final T source;
    private final int id;

    public ItemWraper(T source, int id) {
        this.source = source;
        this.id = id;
    }

    public T getSource() {
        return source;
    }

    public int getId() {
        return id;
    }
}
