/*
 * Holds one text value, set at construction and only read afterwards.
 */
package app.model;

public class Label {
    private String text;

    public Label(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
