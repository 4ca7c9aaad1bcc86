/*
 * Entry activity that hands each incoming Intent to the game API, which reports results back to
 * this activity as its IYXAPICallbackEventHandler. Both onCreate and onNewIntent are final and
 * lead into handleIntent, so every delivery is processed, on first launch or on reuse.
 */
package im.yixin.gamesdk.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import im.yixin.sdk.api.IYXAPICallbackEventHandler;
import im.yixin.sdk.util.SDKFeedBackUtils;
import im.yixin.util.YXLog;

public abstract class BaseYXGameEntryActivity extends Activity implements IYXAPICallbackEventHandler {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        YXLog.i(BaseYXGameEntryActivity.class, "onCreate(Bundle bundle)");
        super.onCreate(savedInstanceState);

        handleIntent();
    }

    @Override
    protected final void onNewIntent(Intent intent) {
        YXLog.i(BaseYXGameEntryActivity.class, "onNewIntent(Intent intent)");
        super.onNewIntent(intent);
        // The stored intent must be replaced because handleIntent reads getIntent(). Without this,
        // a reused activity would process the intent it was created with again.
        setIntent(intent);

        handleIntent();
    }

    protected YXGameApi getIYXGameApi() {
        return YXGameApiFactory.get();
    }

    private void handleIntent() {
        YXLog.i(BaseYXGameEntryActivity.class, "handleIntent()");
        YXGameApi yxGameApi = getIYXGameApi();
        if (yxGameApi != null) {
            yxGameApi.handleIntent(getIntent(), this);
        } else {
            SDKFeedBackUtils.getInstance().postErrorLog(BaseYXGameEntryActivity.class, "please don't return null by calling getIYXAPI()", null);
        }
    }
}
