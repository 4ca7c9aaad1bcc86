/*
 * Base of every share message: it holds the title, description, image and comment that all kinds
 * share, and each subclass names its message type and writes itself out as JSON. Because it
 * implements Serializable, every non-transient field a subclass adds must be serializable too.
 */
package im.yixin.gamesdk.meta;

import im.yixin.sdk.api.YXMessage;

import java.io.Serializable;

import org.json.JSONException;

/**
 * 传递给易信的分享消息
 */
public abstract class ShareMessage implements Serializable {

    private String title;

    private String desc;

    private String image;

    private String comment;

    public abstract YXMessage.MessageType getMessageType();

    public abstract String toJsonString() throws JSONException;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
