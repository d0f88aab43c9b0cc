package com.obvotix.sinorelic.entity.resquest.around;

/**
 * A comment on a relic point, or a reply to a comment.
 */
public class CommentRequest {
    private String relicPointId;
    private String parent;
    private String content;
    private boolean visible;

    public void setRelicPointId(String relicPointId) {
        this.relicPointId = relicPointId;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
