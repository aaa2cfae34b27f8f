package app.feed.core.shared;

import c.d.c.j;

/**
 * A sheet of the "timeline" collection, filled field by field from its document. A sasheet
 * (repost) has empty content and carries the quoted sheet in the sasheet* fields.
 */
public class Post {
    /** The document id, set by each parser. */
    public String itemId;
    /** The author's device id (the stored "id"). */
    public String id;
    public String username;
    public String content;
    public String contentId;
    public j timeago;
    public long komen;
    public long repost;
    public long like;
    public String sasheetUsername;
    public String sasheetContent;
    public long sasheetTimeago;

    /** The server time the sheet was written, in epoch milliseconds. */
    public long getTimeago() {
        return timeago.g().getTime();
    }

    public String getContentId() {
        return contentId;
    }
}
