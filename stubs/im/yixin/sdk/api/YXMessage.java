// Stand-in for the Yixin open SDK's message type: only the kinds of message a game shares.
package im.yixin.sdk.api;

public class YXMessage {

	public enum MessageType { IMAGE, WEB_PAGE }
}
