package com.alvirex.model.dialog;

/**
 * One option of a choice list: {id, name}.
 */
public class CommonDialogInfo {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
