/*
 * Answers Cordova JavaScript calls with values read from the app's own manifest meta-data. execute
 * maps four action names to handlers, and each handler reports through the callback's success. The
 * three single-value actions share getSetting, which returns each value as text, while getAppInfo
 * gathers all three keys into one JSON object. initialize must run first, since it sets the
 * context that every lookup uses to reach the package manager.
 */
package com.telmeza.cordova;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Objects;

/*
*获取应用id,医院id，医院名称
*/
public class AppInfoPlugin extends CordovaPlugin {

    /**
     * Application context set in initialize; it stays null until then.
     */
    private Context con = null;
    private CordovaInterface cordova;

    /**
     * Constructor.
     */
    public AppInfoPlugin() {
    }

    /**
     * 初始化
     */
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        this.cordova = cordova;
        this.con = cordova.getActivity().getApplicationContext();
    }

    @Override
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {

        if ("getAppId".equals(action)){
            getAppId(callbackContext);
        }
        else if ("getHospitalId".equals(action)){
            getHospitalId(callbackContext);
        }
        else if ("getHospitalName".equals(action)){
            getHospitalName(callbackContext);
        }
        else if ("getAppInfo".equals(action)) {
            getAppInfo(callbackContext);
        }
        else {
            // Returning false tells Cordova the action name is unknown, so Cordova reports an
            // invalid action to the JavaScript caller.
            return false;
        }

        return true;
    }

    public void getAppId(CallbackContext callbackContext){
        callbackContext.success(getSetting("APP_ID"));
    }

    public void getHospitalId(CallbackContext callbackContext){
        callbackContext.success(getSetting("HOSPITAL_ID"));
    }

    public void getHospitalName(CallbackContext callbackContext){
        callbackContext.success(getSetting("HOSPITAL_NAME"));
    }

    public void getAppInfo(CallbackContext callbackContext) {
        JSONObject obj = new JSONObject();
        try {
            PackageManager packageManager = con.getPackageManager();
            String packageName = con.getPackageName();

            try {
                // One meta-data lookup serves all three keys; if the package is not found or has
                // no meta-data, the callback receives an empty object.
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,PackageManager.GET_META_DATA);
                if (applicationInfo.metaData != null) {
                    // Putting a null value removes the key, so a missing APP_ID or HOSPITAL_NAME
                    // is left out of the object rather than sent as null.
                    obj.put("APP_ID", applicationInfo.metaData.getString("APP_ID"));
                    // Read as an int, so an absent key, or one stored as text, gives 0 instead of
                    // null.
                    obj.put("HOSPITAL_ID", applicationInfo.metaData.getInt("HOSPITAL_ID"));
                    obj.put("HOSPITAL_NAME", applicationInfo.metaData.getString("HOSPITAL_NAME"));
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }catch (JSONException e){

        }
        callbackContext.success(obj);
    }

    /**
     * Returns "" only when the lookup fails or the app has no meta-data; a key that is absent gives
     * null instead, and any other value, such as the integer HOSPITAL_ID, is given as its text.
     */
    private String getSetting(String setting) {
        String rtn = "";
        PackageManager packageManager = con.getPackageManager();
        String packageName = con.getPackageName();

        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName,PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                rtn = Objects.toString(applicationInfo.metaData.get(setting), null);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return rtn;
    }
}
