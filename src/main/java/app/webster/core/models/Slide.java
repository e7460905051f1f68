/*
 * Heading and plain text of one slide, made from a note's title and its HTML content with the
 * markup removed.
 */
package app.webster.core.models;

public class Slide {

    public String heading;
    public String text;

    public Slide(String heading, String text) {
        this.heading = heading;
        this.text = text;
    }

    public String getHeading() {
        return heading;
    }
}
