/*
 * Image share message that serializes itself to JSON for sending. Title, description, thumbnail
 * image and comment come from the ShareMessage base, and the image url comes from this class.
 */
package im.yixin.gamesdk.meta;

import im.yixin.sdk.api.YXMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传递给易信的图片消息
 */
public class ImageShareMessage extends ShareMessage {

    private static final long        serialVersionUID = -8059234144698472384L;

    private String                   url;

    private YXMessage.MessageType    messageType      = YXMessage.MessageType.IMAGE;

    /**
     * 消息类型，固定为 {@linkplain YXMessage.MessageType#IMAGE}
     *
     * @return 消息类型
     */
    @Override
    public YXMessage.MessageType getMessageType() {
        return this.messageType;
    }

    /**
     * 获取图片的url
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置图片的url
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toJsonString() throws JSONException {
        // Keys written are desc, image, title, url, type fixed to "image", and the comment under
        // "ps". With org.json a null value removes its key, so unset fields are left out.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("desc", this.getDesc());
        jsonObject.put("image", this.getImage());
        jsonObject.put("title", this.getTitle());
        jsonObject.put("url", this.url);
        jsonObject.put("type", "image");
        jsonObject.put("ps", this.getComment());

        return jsonObject.toString();
    }
}
