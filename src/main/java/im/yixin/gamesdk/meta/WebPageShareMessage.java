/*
 * Web page share message that serializes itself to JSON. Title, description, image and comment
 * come from the ShareMessage base, and the page url comes from this class.
 */
package im.yixin.gamesdk.meta;

import im.yixin.sdk.api.YXMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 传递给易信的网页消息
 */
public class WebPageShareMessage extends ShareMessage {

    private static final long        serialVersionUID = 4061067483628512356L;

    private String                   url;

    private YXMessage.MessageType    messageType      = YXMessage.MessageType.WEB_PAGE;


    /**
     * 消息类型，固定为 {@linkplain YXMessage.MessageType#WEB_PAGE}
     *
     * @return 消息类型
     */
    @Override
    public YXMessage.MessageType getMessageType() {
        return this.messageType;
    }

    /**
     * 获取消息的url
     *
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * 设置消息的url
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toJsonString() throws JSONException {
        // Writes the same keys as the image message, but type is "webpage". The comment goes under
        // "ps", and a null value drops its key under org.json's put.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("desc", this.getDesc());
        jsonObject.put("image", this.getImage());
        jsonObject.put("title", this.getTitle());
        jsonObject.put("url", this.url);
        jsonObject.put("type", "webpage");
        jsonObject.put("ps", this.getComment());

        return jsonObject.toString();
    }
}
