/*
 * Robolectric tests that start MainActivity and check its Cordova setup: the start page is served
 * from the app's assets, AppInfoPlugin answers from fixed values, and Wechat responses delivered
 * to the entry activities complete a call still waiting in the plugin. Each plugin call goes
 * through the shared PluginManager with a CallbackContext that captures the result.
 */
package com.zenmevo.resident.gksstgkbyjicwcpz2f;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceRequest;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zenmevo.resident.gksstgkbyjicwcpz2f.wxapi.*;

import org.apache.cordova.*;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.nio.file.*;

import xu.li.cordova.wechat.Wechat;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    /** Keeps the answer that a plugin sends to the page. */
    static class Answer extends CallbackContext {
        /**
         * Stays null until the plugin answers, and only the latest answer is kept.
         */
        PluginResult result;
        /**
         * No web view is passed because sendPluginResult is overridden and never forwards the
         * result to a page.
         */
        Answer() { super("test", null); }
        @Override public void sendPluginResult(PluginResult pluginResult) { result = pluginResult; }
    }

    /**
     * JUnit creates a new instance for each test, so every test gets a freshly set-up activity and
     * plugin manager.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final SystemWebView webView = activity.findViewById(100);
    private final PluginManager plugins = webView.getCordovaWebView().getPluginManager();

    /**
     * Fails if the plugin rejects the action; returns null when the plugin defers its answer
     * instead of replying at once.
     */
    private PluginResult call(String service, String action, String args) throws Exception {
        Answer answer = new Answer();
        assertTrue(plugins.getPlugin(service).execute(action, args, answer));
        return answer.result;
    }

    @Test
    public void startPageIsLoadedFromAssets() throws Exception {
        String url = shadowOf(webView).getLastLoadedUrl();
        assertEquals("https://localhost/index.html", url);
        // WebResourceRequest is an interface, so a dynamic proxy answers every method with the
        // loaded URL; only Uri-returning methods such as getUrl work on it.
        WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url));
        // Intercepting the start URL and matching the bytes against the asset file shows the page
        // comes from assets rather than the network.
        byte[] page = shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, request).getData().readAllBytes();
        assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/www/index.html")), page);
    }

    @Test
    public void appInfoAnswersFromManifest() throws Exception {
        // Plugin messages are JSON-encoded, so a string result keeps its surrounding quotes.
        assertEquals("\"resident\"", call("AppInfoPlugin", "getAppId", "[]").getMessage());
        assertEquals("\"1001\"", call("AppInfoPlugin", "getHospitalId", "[]").getMessage());
        assertEquals("\"Sample Hospital\"", call("AppInfoPlugin", "getHospitalName", "[]").getMessage());
        PluginResult info = call("AppInfoPlugin", "getAppInfo", "[]");
        // getStatus returns an int, hence the comparison with the enum's ordinal.
        assertEquals(PluginResult.Status.OK.ordinal(), info.getStatus());
        assertEquals(new JSONObject("{APP_ID:resident,HOSPITAL_ID:1001,HOSPITAL_NAME:'Sample Hospital'}").toString(),
                info.getMessage());
        // execute returns false for an action the plugin does not handle.
        assertFalse(plugins.getPlugin("AppInfoPlugin").execute("getVersion", "[]", new Answer()));
    }

    /**
     * The mini program call must go first so a callback is pending; the entry activity's onResp
     * then completes it.
     */
    private PluginResult answerFromWechat(Class<? extends EntryActivity> entry, BaseResp resp) throws Exception {
        Answer waiting = new Answer();
        plugins.getPlugin("Wechat").execute("openMiniProgram", "[{userName:gh_0,path:'',miniprogramType:0}]", waiting);
        assertNull(waiting.result);
        ((IWXAPIEventHandler) Robolectric.buildActivity(entry).setup().get()).onResp(resp);
        return waiting.result;
    }

    @Test
    public void wechatAnswersReachTheWaitingCall() throws Exception {
        assertTrue(plugins.getPlugin("Wechat") instanceof Wechat);
        assertEquals("wx0123456789abcdef", Wechat.getSavedAppId(activity));
        PayResp paid = new PayResp();
        // A fresh PayResp keeps errCode at its default, which the plugin reports as OK.
        assertEquals(PluginResult.Status.OK.ordinal(), answerFromWechat(WXPayEntryActivity.class, paid).getStatus());
        SendAuth.Resp cancelled = new SendAuth.Resp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        PluginResult error = answerFromWechat(WXEntryActivity.class, cancelled);
        assertEquals(PluginResult.Status.ERROR.ordinal(), error.getStatus());
        assertEquals(Wechat.ERROR_WECHAT_RESPONSE_USER_CANCEL, error.getStrMessage());
    }
}
