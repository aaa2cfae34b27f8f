/*
 * Looks up each view of the row once in the constructor, so binders such as
 * AnonPostAdapter.bindPost set texts, visibility and click listeners directly on the public
 * fields. The count setters write a long as plain digits, and timeAgo builds the relative-time
 * text from the device clock.
 */
package app.feed.core.shared;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import com.valderel.rebahan.R;

/**
 * A row of item_timeline: one sheet, its counts, the sheet it quotes and its buttons.
 */
public class PostViewHolder extends RecyclerView.ViewHolder {
    public final TextView usernameText, userIdText, contentText, timeText;
    public final TextView commentCountText, repostCountText, likeCountText;
    public final View sasheetLayout;
    public final TextView sasheetUsernameText, sasheetContentText, sasheetTimeText;
    public final View contentContainer, sasheetButton, commentButton, moreButton, menuButton;
    public final ImageView likeButton;

    public PostViewHolder(View itemView) {
        super(itemView);
        usernameText = itemView.findViewById(R.id.usernameText);
        userIdText = itemView.findViewById(R.id.userIdText);
        contentText = itemView.findViewById(R.id.contentText);
        timeText = itemView.findViewById(R.id.timeText);
        commentCountText = itemView.findViewById(R.id.commentCountText);
        repostCountText = itemView.findViewById(R.id.repostCountText);
        likeCountText = itemView.findViewById(R.id.likeCountText);
        sasheetLayout = itemView.findViewById(R.id.sasheetLayout);
        sasheetUsernameText = itemView.findViewById(R.id.sasheetUsernameText);
        sasheetContentText = itemView.findViewById(R.id.sasheetContentText);
        sasheetTimeText = itemView.findViewById(R.id.sasheetTimeText);
        contentContainer = itemView.findViewById(R.id.contentContainer);
        sasheetButton = itemView.findViewById(R.id.sasheetButton);
        commentButton = itemView.findViewById(R.id.commentButton);
        moreButton = itemView.findViewById(R.id.moreButton);
        menuButton = itemView.findViewById(R.id.menuButton);
        likeButton = itemView.findViewById(R.id.likeButton);
    }

    /** How long ago a time was, in the words the rows use. */
    public static String timeAgo(long timeMillis) {
        // Uses integer division against the device clock: 150,000 ms elapsed gives "2 menit yang
        // lalu", and 90,000,000 ms gives "1 hari yang lalu". A time in the future gives a negative
        // gap and takes the first branch.
        long elapsed = Calendar.getInstance().getTimeInMillis() - timeMillis;
        if (elapsed < 60000L) return "Beberapa detik yang lalu";
        if (elapsed < 3600000L) return elapsed / 60000L + " menit yang lalu";
        if (elapsed < 86400000L) return elapsed / 3600000L + " jam yang lalu";
        return elapsed / 86400000L + " hari yang lalu";
    }

    /**
     * Writes plain digits, e.g. 12 as "12". AnonPostAdapter.onLikeClick parses likeCountText back
     * with Integer.parseInt, so this text must stay a plain integer.
     */
    public void setCommentCount(long count) {
        commentCountText.setText(String.valueOf(count));
    }

    public void setRepostCount(long count) {
        repostCountText.setText(String.valueOf(count));
    }

    public void setLikeCount(long count) {
        likeCountText.setText(String.valueOf(count));
    }
}
