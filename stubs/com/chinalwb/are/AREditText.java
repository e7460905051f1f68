// Stand-in for the rich-text editor's text field: a plain EditText whose content goes in and out as
// HTML; styling text is the editor library's work and is not rebuilt.
package com.chinalwb.are;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.EditText;

import com.chinalwb.are.styles.toolbar.IARE_Toolbar;

public class AREditText extends EditText {

    public AREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Loads HTML content.
    public void a(String html) {
        setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public String getHtml() {
        return Html.toHtml(getText(), Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE);
    }

    // Styling is not rebuilt, so the toolbar acts on nothing here.
    public void setToolbar(IARE_Toolbar toolbar) {
    }
}
