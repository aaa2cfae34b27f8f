package app.feed.core.shared;

import c.d.c.j;

/**
 * A comment of a sheet's "komentar" collection, filled field by field from its document.
 */
public class Comment {
    /** The document id, set by the parser. */
    public String commentId;
    /** The commenter's device id (the stored "id"). */
    public String id;
    public String username;
    public String content;
    /** "-" when the comment replies to nobody. */
    public String reply;
    public j timeago;
}
