/*
 * Serves as the shared presenter behind the app's screens: it forwards API queries to a MainModel,
 * shows a progress dialog when a query starts and hides it when showResult or showError is
 * reached, and passes errors to the attached view. Login details (login type, token, kept email)
 * live in one static SharedPreferences file that the first instance opens and every later one
 * reuses. attachView must run first for the dialog and error callbacks to reach a screen; without
 * a view they are skipped, while the nextPage methods need one. Successful object responses also
 * trigger a check of the server's language resource version, which may download and install new
 * language text in the background.
 */
package com.zenrarix.userappv3.general.Base;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenrarix.userappv3.general.AppApplication;
import com.zenrarix.userappv3.general.R;
import com.zenrarix.userappv3.general.Utility.CalendarUnit;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.WebContentUtility;
import com.dorverel.eticket.query.module.ApiArrayResponseObj;
import com.dorverel.eticket.query.module.ApiResponseObj;
import com.dorverel.eticket.query.module.Response;
import com.dorverel.eticket.query.request.QueryArrayCompleted;
import com.dorverel.eticket.query.request.QueryCompleted;
import com.dorverel.eticket.query.request.QueryCompletedGeneric;
import com.dorverel.eticket.query.utils.LogUtils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter implements BasePresenter {

    /**
     * Simple name of the runtime class, so log lines from a subclass carry the subclass's name
     * rather than MainPresenter.
     */
    protected final String TAG = getClass().getSimpleName();

    protected Context mContext;
    protected Resources mResource;
    protected BaseViewInterface mMainView;
    /**
     * Performs the network calls; each query method first checks it is non-null and does nothing,
     * not even showing the dialog, when it is null.
     */
    private MainModel mModel;

    //記住使用者登入資料 in sharePreference
    private final String logInPreferenceFile = "logInPre";
    private final String LoginTypeKey = "LOGIN_TYPE";
    private final String LoginTokenKey = "LOGIN_TOKEN";
    private final String KeepEmailKey = "KEEP_EMAIL";
    private final String SavedEmailKey = "SAVED_EMAIL";
    /**
     * Static so that all presenters share one preferences handle; it is opened once, from the
     * Context passed to the first constructor, and kept while the class is loaded.
     */
    protected static SharedPreferences logInPre = null;

    public MainPresenter(Context c){
        mContext = c;
        mResource = c.getResources();
        mModel = new MainModel();
        // Only the first constructed presenter opens the preferences file; later instances reuse
        // that handle whatever Context they receive.
        if(logInPre == null)
            logInPre = c.getSharedPreferences(logInPreferenceFile,Context.MODE_PRIVATE);
    }

    public void saveKeepEmail(boolean isKeep){
        // commit writes synchronously and returns only once the value has been stored.
        logInPre.edit().putBoolean(KeepEmailKey,isKeep).commit();
    }

    public boolean getKeepEmailFlag(){
        return logInPre.getBoolean(KeepEmailKey,false);
    }

    public void saveEmail(String email){
        logInPre.edit().putString(SavedEmailKey,email).commit();
    }

    public String getSavedEmail(){
        return logInPre.getString(SavedEmailKey,"");
    }

    /**
     * Passing two empty strings is how showError clears the login.
     */
    public void saveLoginTypeAndToken(String LoginType, String token){
        logInPre.edit().putString(LoginTypeKey,LoginType).commit();
        logInPre.edit().putString(LoginTokenKey,token).commit();
    }

    public String getLoginType(){
        return logInPre.getString(LoginTypeKey,"");
    }

    public String getLoginToken(){
        return logInPre.getString(LoginTokenKey,"");
    }

    //reference to current login status
    public boolean checkIsLogin(){
        // Logged in means a non-empty stored token; getString falls back to an empty string, so a
        // token that was never saved counts as logged out.
        return (getLoginToken()!=null && getLoginToken().length()>0)?true:false;
    }

    @Override
    public void attachView(BaseViewInterface mainView) {
        mMainView = mainView;
    }

    @Override
    public void detachView() {
        mMainView = null;
    }

    /**
     * Routes a query by key: four keys that expect list payloads use an array callback, three keys
     * are posted to a fixed /api/traveline/2/user/ path with the key appended, and every other key
     * goes through mModel.query. For example, "userPaymentCancel" gets a QueryArrayCompleted,
     * while "queryAppIndex" is posted to /api/traveline/2/user/queryAppIndex.
     */
    public void query(final String queryKey, Map map) {
        // Copy of the caller's map, so the model receives a separate HashMap.
        HashMap data = new HashMap(map);
        String[] pathWithArrayData = {"userTouristInformationAdd" , "userReceiveAddressAdd" , "userReceiveAddressUpdate","userPaymentCancel"};
        if (mModel != null) {
            showProgressDialog();
            LogUtility.vd("*** Query : " + queryKey + " ***");
            LogUtility.vd("    Data  : " + data);
            // Exact, case-sensitive match against the four array keys.
            if(Arrays.asList(pathWithArrayData).contains(queryKey)){
                QueryArrayCompleted objectResponse = new QueryArrayCompleted() {
                    @Override
                    public void onSuccess(ApiArrayResponseObj response) {
                        //若沒錯的話，則會進入這
                        showResult(queryKey,response);
                    }

                    @Override
                    public void onError(Response error){
                        //傳回一個 Error Code
                        showError(queryKey,error);
                    }
                };
                mModel.query(queryKey , data , objectResponse);
            }else{
                QueryCompleted objectResponse = new QueryCompleted() {
                    @Override
                    public void onSuccess(ApiResponseObj response) {
                        //若沒錯的話，則會進入這
                        if(!queryKey.equals("checkDevice")){
                            updateResourceJson(response);
                        }
                        showResult(queryKey,response);
                    }

                    @Override
                    public void onError(Response error){
                        //傳回一個 Error Code
                        showError(queryKey,error);
                    }
                };
                if(queryKey.equals("queryAppIndex") || queryKey.equals("userTouristInformationList") || queryKey.equals("userTouristInformationDetail")){
                    String url = "/api/traveline/2/user/" + queryKey;
                    mModel.postQueryWithDomain(url , data , objectResponse);
                }else{
                    mModel.query(queryKey , data , objectResponse);
                }
            }
        }
    }

    /**
     * Compares the resourceVersion timestamp in the response header (format yyyyMMddHHmm) with the
     * app's mLanguageVersion and, only when the server's is strictly later, downloads the
     * channel's resource text on a background thread. An equal or older server version only logs
     * that the saved text is kept. A header missing channelId or resourceVersion makes getString
     * throw JSONException, which is caught and ends the check with nothing updated.
     */
    private void updateResourceJson(ApiResponseObj response){
        try {
            String version = null;
            String channelId = null;
            JSONObject header = response.getHeader();
            if(header.getString("channelId")!=null){
                channelId = header.getString("channelId");
            }else{
                //給預設值
                channelId = "gdWk";
            }
            version = header.getString("resourceVersion");
            String localVersion = ((AppApplication)mContext.getApplicationContext()).mLanguageVersion;
            LogUtility.vd("---> [Server] language version : " + version + ", channelId : " + channelId);
            LogUtility.vd("---> [Local]  language version : " + localVersion);
            //是否需要更新語言語系
            String url = mContext.getString(R.string.api_server_domain) + "file/channelResource/";
            Date serverUpdateDate = CalendarUnit.getSpecificDateFromString(version, "yyyyMMddHHmm");
            Date localUpdateDate = CalendarUnit.getSpecificDateFromString(localVersion, "yyyyMMddHHmm");
            if (serverUpdateDate.compareTo(localUpdateDate) > 0) {
                LogUtility.vd("   --> Language from [server]");
                final String updatePath = url + channelId;
                final String serverLanguageVersion = version;
                // Download and file write run off the main thread through AsyncTask's shared
                // executor; only the flag updates are posted back to the main looper.
                AsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        String language = WebContentUtility.readStringFromWeb(updatePath);
                        // The file name does not depend on channelId: each update overwrites
                        // saved_language_gdwk.txt in the app's files directory, since FileWriter
                        // is opened with append false.
                        String fileName = "language_gdWk";
                        String userLanguageName = "saved_" + fileName.toLowerCase() + ".txt";
                        String savedLanguageFile = mContext.getFilesDir() + "/" + userLanguageName;
                        try {
                            BufferedWriter buffWrite = new BufferedWriter(new FileWriter(savedLanguageFile,false));
                            buffWrite.write(language);
                            buffWrite.close();
                        } catch (IOException e) {
                            // A failed write is only logged; the downloaded text is still loaded
                            // into AppApplication below.
                            LogUtility.ed(e, "");
                        }
                        //更新AppApplication內的語言列表
                        ((AppApplication)mContext.getApplicationContext()).loadCategoryAndGeographyHandle(language);
                        ((AppApplication)mContext.getApplicationContext()).loadLanguageTextToDBHandle(serverLanguageVersion, language);
                        // The force flags are set on the main thread, after both load calls have
                        // returned.
                        Handler handler = new Handler(Looper.getMainLooper());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Code here will run in UI thread
                                // flag the screens to refresh their language text
                                ((AppApplication)mContext.getApplicationContext()).forceAppIndexLanguageChange = true;
                                ((AppApplication)mContext.getApplicationContext()).forceAccountContentLanguageChange = true;
                                ((AppApplication)mContext.getApplicationContext()).forcecTravelNoteLanguageChange = true;
                                ((AppApplication)mContext.getApplicationContext()).forceSmartCardLanguageChange = true;
                                ((AppApplication)mContext.getApplicationContext()).forceProductOrderLanguageChange = true;
                                ((AppApplication)mContext.getApplicationContext()).forceShoppingCarLanguageChange = true;
                            }
                        });
                    }
                });
            } else {
                LogUtility.vd("   --> Language from [saved]");
            }
        }catch (JSONException e){}
    }

    /**
     * Posts to url + queryKey joined with no separator, so url needs its trailing slash; unlike
     * query(String, Map) it never runs the language-version check.
     */
    public void queryWithDomain(final String url, final String queryKey , HashMap data) {
        if (mModel != null) {
            showProgressDialog();
            LogUtility.vd("*** QueryWithDomain :" + url + " ***");
            mModel.postQueryWithDomain(url + queryKey , data , new QueryCompleted() {
                @Override
                public void onSuccess(ApiResponseObj response) {
                    //若沒錯的話，則會進入這
                    showResult(queryKey,response);
                }
                @Override
                public void onError(Response error){
                    //傳回一個 Error Code
                    showError(queryKey,error);
                }
            });
        }
    }

    //api response objects
    @Override
    public void query(Class objClass , final String queryKey , Object data , QueryCompletedGeneric responseCompletedGeneric){
        // These overloads hand the caller's callback straight to the model, so no response passes
        // through showResult or showError here and hiding the dialog is left to that callback.
        if (mModel != null) {
            showProgressDialog();
            LogUtils.d(TAG, "query");
            mModel.query(objClass, queryKey, data, responseCompletedGeneric);
        }
    }

    @Override
    public void query(String queryKey , HashMap data , QueryCompleted qCompleted) {
        if (mModel != null) {
            showProgressDialog();
            mModel.query(queryKey, data, qCompleted);
        }
    }

    @Override
    public void query(Class objClass , final String queryKey , HashMap data , QueryCompletedGeneric responseCompletedGeneric) {
        if (mModel != null) {
            showProgressDialog();
            mModel.query(objClass , queryKey , data , responseCompletedGeneric);
        }
    }

    public void showProgressDialog() {
        if (mMainView != null)
            mMainView.showProgressDialog();
    }

    public void hideProgressDialog() {
        if (mMainView != null)
            mMainView.hideProgressDialog();
    }

    /**
     * The base result handlers only close the progress dialog opened when the query started; which
     * overload runs depends on the response type the callback received.
     */
    public void showResult(String key, ApiResponseObj response){
        hideProgressDialog();
    }

    public void showResult(String key, ApiArrayResponseObj response){
        hideProgressDialog();
    }

    public void showResult(String key, Object response){
        hideProgressDialog();
    }

    /**
     * Closes the dialog, then forwards the key, error and any extra strings unchanged to the view
     * if one is attached.
     */
    public void showError(String key, Response error, String... extra){
        hideProgressDialog();
        // Error code 106 is handled as a login failure: the stored type and token are cleared, so
        // checkIsLogin returns false afterwards.
        if(error.getErrorCode() == 106){
            //登入錯誤碼執行登出
            saveLoginTypeAndToken("","");
        }
        if (mMainView != null)
            mMainView.showErrorMessage(key,error,extra);
    }

    /**
     * The navigation methods need an attached view; after detachView mMainView is null and these
     * calls throw NullPointerException.
     */
    public void nextPage(Intent intent){
        mMainView.nextPage(intent);
    }

    public void nextPage(Bundle bundle, Class className){
        mMainView.nextPage(bundle,className);
    }

    public void nextPageForResult(Bundle bundle, Class className , int requestCode){
        mMainView.nextPageForResult(bundle,className, requestCode);
    }

    /**
     * Separate from checkIsLogin: with a connection it requires five other keys (accessToken,
     * appName, deviceId, appVersion, deviceLanguage) to be non-empty in the same preferences file.
     * Offline, it shows a toast when a view is attached and returns false whatever is stored.
     */
    public boolean isLogin(){
        if (isNetworkAvailable()== true){
            String accessToken = logInPre.getString("accessToken", "");
            String appName = logInPre.getString("appName", "");
            String deviceId = logInPre.getString("deviceId", "");
            String appVersion = logInPre.getString("appVersion", "");
            String deviceLanguage = logInPre.getString("deviceLanguage","");
            if ("".equals(accessToken) || "".equals(appName) || "".equals(deviceLanguage) || "".equals(deviceId) || "".equals(appVersion))
                return false;
            return true;
        }else{
            if (mMainView != null)
                mMainView.showToast(R.string.not_connected_to_network, Toast.LENGTH_SHORT);
            return false;
        }
    }

    /**
     * False for null and for an empty String; any other non-null value passes, including an empty
     * collection. Example: "" gives false, " " gives true.
     */
    protected <T> boolean checkNotNull( T reference) {
        if (reference == null)
            return false;
        if(reference instanceof String){
            //check if the string is empty
            String str = (String) reference;
            return !str.isEmpty();
        }
        return true;
    }

    /**
     * False for null or an empty collection, true otherwise.
     */
    protected boolean checkHasData(Collection collection){
        if(collection == null || (collection != null && (collection.isEmpty() || collection.size() == 0)))
            return false;
        return true;
    }

    /**
     * Any exception, such as a missing connectivity service, is reported as no network.
     */
    private boolean isNetworkAvailable() {
        try{
            ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnected();
        }catch (Exception e) {
            return false;
        }
    }
    /**
     * Protected no-op hooks that receive the alert dialog's result code, so a subclass can
     * override only the button it handles.
     */
    protected void alertDialogPositiveOnClick(int resultCode){};
    protected void alertDialogNegativeOnClick(int resultCode){};
}
