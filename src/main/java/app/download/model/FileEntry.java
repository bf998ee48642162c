/*
 * Describes a file by name, path and size.
 */
package app.download.model;

import android.text.TextUtils;

public class FileEntry {
    public String name;
    public String path;
    public long size;

    public FileEntry(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }


    @Override
    public boolean equals(Object o) {
        // Two entries are equal when their names match, whatever their path and size; an argument
        // of another type falls back to identity after the cast fails.
        try {
            FileEntry entry = (FileEntry) o;
            return TextUtils.equals(entry.name, name);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
        return super.equals(o);
    }
}
