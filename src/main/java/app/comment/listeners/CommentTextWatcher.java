/*
 * Keeps the comment field from starting with whitespace, reading the field through the activity's
 * commentInput during a change and trimming the Editable passed after it.
 */
package app.comment.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.valderel.rebahan.d.CommentActivity;

public class CommentTextWatcher implements TextWatcher {

    public final CommentActivity activity;

    public CommentTextWatcher(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // matches needs the whole text to be one space, so " " becomes empty here while " a" is
        // left to afterTextChanged.
        if (activity.commentInput.getText().toString().matches(" ")) {
            activity.commentInput.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Cuts the leading whitespace one character at a time
        while (s.length() > 0 && Character.isWhitespace(s.charAt(0))) {
            // Example: "  hi" loses one space per pass and ends as "hi".
            s.replace(0, 1, "");
        }
    }
}
