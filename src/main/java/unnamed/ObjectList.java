/*
 * Wraps a Vector in insertion order; get throws for an index outside 0 to size() - 1, as
 * Vector.elementAt does.
 */
package unnamed;

import java.util.Vector;

/**
 * An ordered list of objects.
 */
public final class ObjectList {
    private final Vector items = new Vector();

    public void add(Object item) {
        items.addElement(item);
    }

    public Object get(int index) {
        return items.elementAt(index);
    }

    public int size() {
        return items.size();
    }
}
