// Stand-in for the Yixin open SDK's response base type: the Yixin client's answer to a request.
// An intent carries it as a Serializable extra named by this class's name.
package im.yixin.sdk.api;

import java.io.Serializable;

public class BaseResp implements Serializable {

	public int errCode;

	public String errStr;

	public String transaction;
}
