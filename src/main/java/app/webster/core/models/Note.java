/*
 * Serializable so the whole note list can round-trip through object streams in the notes file.
 */
package app.webster.core.models;

import java.io.Serializable;

public class Note implements Serializable {

    public String title;
    // HTML from the rich-text editor
    public String content;

    public Note(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
