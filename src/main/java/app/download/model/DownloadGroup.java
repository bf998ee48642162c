/*
 * Describes a titled download with a main file and a list of files.
 */
package app.download.model;

import android.text.TextUtils;

import java.util.List;

public class DownloadGroup {
    public String title;
    public String url;
    public FileEntry mainFile;

    public List<FileEntry> files;

    @Override
    public boolean equals(Object o) {
        // Equality rests on url alone; a non-DownloadGroup argument makes the cast fail and falls
        // back to identity.
        try {
            DownloadGroup group = (DownloadGroup) o;
            return TextUtils.equals(group.url, url);
        } catch (ClassCastException ex) {
            ex.printStackTrace();
        }
        return super.equals(o);
    }


}
