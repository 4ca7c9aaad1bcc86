// Stand-in for the Yixin open SDK's request base type: a request a game hands to the Yixin client.
package im.yixin.sdk.api;

import java.io.Serializable;

public class BaseReq implements Serializable {

	public String transaction;
}
