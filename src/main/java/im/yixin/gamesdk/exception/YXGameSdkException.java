/*
 * Unchecked exception that pairs an integer error code with either a text message or a JSON
 * response object. The JSON constructor sets no message, so getMessage() returns null for it.
 * toString() prints the code and the response but never the message.
 */
package im.yixin.gamesdk.exception;

import org.json.JSONObject;

public class YXGameSdkException extends RuntimeException {

    private static final long serialVersionUID = 528329912620350082L;

    //error code
    private int               code;

    //response
    private JSONObject        response;

    public YXGameSdkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public YXGameSdkException(int code, JSONObject response) {
        this.code = code;
        this.response = response;
    }

    public int getCode() {
        return code;
    }

    public JSONObject getResponse() {
        return response;
    }

    @Override
    public String toString() {
        return "YXGameSdkException{" +
                "code=" + code +
                ", response=" + response +
                '}';
    }
}
