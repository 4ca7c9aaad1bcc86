// Stand-in for the Yixin open SDK's callback interface: what a game's entry activity implements
// to get the requests and responses the Yixin client sends back.
package im.yixin.sdk.api;

public interface IYXAPICallbackEventHandler {

	void onReq(BaseReq req);

	void onResp(BaseResp resp);
}
