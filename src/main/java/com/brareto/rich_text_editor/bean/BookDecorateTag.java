/*
 * Describes one tab of a tag list. Its type is fixed at construction, while id and name are set
 * afterwards and stay null until then.
 */
package com.brareto.rich_text_editor.bean;

/** A tab of the font library: server tag (id, name), or a fixed local tab of the given type. */
public class BookDecorateTag {
    private String id;
    private String name;
    private int type;

    public BookDecorateTag(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }
}
