/*
 * Looks up the item_comment views once, when the holder is made, so binding code can set the
 * username, content, time and reply texts and reach menuButton and replyLayout through the public
 * final fields without repeated findViewById calls.
 */
package app.feed.core.shared;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valderel.rebahan.R;

/**
 * A row of item_comment: one comment and the line of the comment it replies to.
 */
public class CommentViewHolder extends RecyclerView.ViewHolder {
    public final TextView usernameText, contentText, timeagoText, replyIdText;
    public final View menuButton, replyLayout;

    public CommentViewHolder(View itemView) {
        super(itemView);
        usernameText = itemView.findViewById(R.id.usernameText);
        contentText = itemView.findViewById(R.id.contentText);
        timeagoText = itemView.findViewById(R.id.timeagoText);
        replyIdText = itemView.findViewById(R.id.replyIdText);
        menuButton = itemView.findViewById(R.id.menuButton);
        replyLayout = itemView.findViewById(R.id.replyLayout);
    }
}
