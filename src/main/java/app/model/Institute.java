/*
 * Plain holder pairing a numeric institute id with its display label.
 */
package app.model;

public class Institute {
    public int id;
    public String label;

    public Institute(int id, String label) {
        this.id = id;
        this.label = label;
    }
}
