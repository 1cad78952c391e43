/*
 * Application object that starts before any screen. onCreate restores the saved API language and
 * language version, opens the language database and reloads the last saved channel resource file
 * if one exists. It then creates the ApiQueryManager with a BasicData built from those values.
 * Screens feed server data back through the load methods, which replace the shared lists, map and
 * stored text, and which leave the old values in place when the data can't be parsed.
 * changeApiLanguage keeps the API language in step in three places: the field, the preference file
 * and the query manager's basic data.
 */
package com.zenrarix.userappv3.general;

import android.app.Application;
import android.content.SharedPreferences;
import android.provider.Settings;

import com.dorverel.eticket.query.ApiQueryManager;
import com.dorverel.eticket.query.module.BasicData;
import com.zenrarix.userappv3.general.A_ProjectObject.ProjectObject;
import com.zenrarix.userappv3.general.A_ProjectObject.ProjectObject_Factory;
import com.zenrarix.userappv3.general.DB.LanguageDBHandler;
import com.zenrarix.userappv3.general.Utility.JsonToMapUtility;
import com.zenrarix.userappv3.general.Utility.LanguageService;
import com.zenrarix.userappv3.general.Utility.LogUtility;
import com.zenrarix.userappv3.general.Utility.SystemInformationUtility;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;

/**
 * Holds what every screen shares: the flavour's project object, the API language, the language
 * table and the channel resource lists (categories, geography, travel note categories, countries).
 *
 * Channel resource text (GET /file/channelResource/{channelId}, saved as
 * filesDir/saved_language_gdwk.txt):
 * {"resourceVersion":"yyyyMMddHHmm","supportLanguageList":["zh_TW",...],
 *  "languageList":[{"lang":"zh_TW","categoryList":[...],"geographyList":{"childNodeList":[...]},"travelNoteCategoryList":[...]},...],
 *  "languageText":{"<key>":{"_default":"..","zh_TW":"..",...},...}}
 */
public class AppApplication extends Application {

    //= 語言表的欄位 (同 DB.LanguageDBHelper)
    private static final List<String> LANGUAGE_CODES = Arrays.asList("zh_TW", "en_US", "ja_JP", "zh_CN", "ko_KR");
    //= 尚未載入任何語言資源時的版本
    private static final String NO_LANGUAGE_VERSION = "200001010000";

    private final String appPreferenceFile = "appPre";
    private final String ApiLanguageKey = "API_LANGUAGE";
    private final String LanguageVersionKey = "LANGUAGE_VERSION";

    public ProjectObject mProjectObject;
    public String apiRequestLanguage;
    /**
     * Starts with all five known codes and is replaced only by the filtered list of a resource
     * that parsed.
     */
    public List<String> mSupportLanguageList = new ArrayList<>(LANGUAGE_CODES);
    public LanguageDBHandler mLanguageDBHandler;
    /**
     * Stays NO_LANGUAGE_VERSION until loadLanguageTextToDBHandle finishes a full pass and saves a
     * version.
     */
    public String mLanguageVersion;
    public LanguageService mLanguageService;

    public ArrayList<Object> mCategoryList = new ArrayList<>();
    public ArrayList<Object> mGeographyList = new ArrayList<>();
    public ArrayList<Object> mTravelNoteCategoryList = new ArrayList<>();
    private Map<String, String> mCountryMap = new HashMap<>();

    public boolean gUserLogin = false;

    /**
     * This class never reads or changes these flags after their false start.
     */
    public boolean forceAppIndexLanguageChange = false;
    public boolean forceAccountContentLanguageChange = false;
    public boolean forcecTravelNoteLanguageChange = false;
    public boolean forceSmartCardLanguageChange = false;
    public boolean forceProductOrderLanguageChange = false;
    public boolean forceShoppingCarLanguageChange = false;

    private SharedPreferences appPre;

    @Override
    public void onCreate() {
        super.onCreate();
        // The project object comes first because the BasicData built below reads its API app name.
        mProjectObject = new ProjectObject_Factory().getProjectObject();

        appPre = getSharedPreferences(appPreferenceFile, MODE_PRIVATE);
        // E.g. a device set to en_US yields "en_US", which is in LANGUAGE_CODES; en_GB is not, so
        // it falls back to zh_TW. A language saved by changeApiLanguage always wins over the
        // device setting.
        String deviceLanguage = Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
        apiRequestLanguage = appPre.getString(ApiLanguageKey, LANGUAGE_CODES.contains(deviceLanguage) ? deviceLanguage : "zh_TW");
        mLanguageVersion = appPre.getString(LanguageVersionKey, NO_LANGUAGE_VERSION);

        mLanguageDBHandler = new LanguageDBHandler(this, "language.db");
        LanguageService.loadApplicationContext(this);

        //= 之前下載存下的語言資源; 沒有的話等伺服器提供
        File savedLanguageFile = new File(getFilesDir(), "saved_language_gdwk.txt");
        // Loading the saved file here fills the lists before the server answers; without the file
        // they stay empty.
        if (savedLanguageFile.exists()) {
            loadCategoryAndGeographyHandle(readText(savedLanguageFile));
        }

        BasicData basicData = new BasicData();
        basicData.setAppName(mProjectObject.getAPIAppName());
        basicData.setAppVersion(SystemInformationUtility.getAppVersion(this));
        basicData.setDeviceId(Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
        // The language has to be settled before this point, because the query manager is created
        // with it.
        basicData.setLang(apiRequestLanguage);
        basicData.setOs("android");
        ApiQueryManager.create(this, getString(R.string.api_server_domain), getString(R.string.api_service_account), getString(R.string.api_service_key), basicData);
    }

    /**
     * Replaces the language lists with those of the channel resource text; bad text keeps the old ones.
     */
    public void loadCategoryAndGeographyHandle(String text) {
        try {
            Map<String, Object> resource = JsonToMapUtility.toMap(new JSONObject(text));
            // The casts need the converted arrays to be ArrayList; a missing key or any other
            // shape throws and ends up in the catch.
            ArrayList<Object> languageList = (ArrayList<Object>) resource.get("languageList");
            ArrayList<String> supportLanguageList = new ArrayList<>();
            // Server order is kept and unknown codes are dropped, e.g. ["zh_TW","fr_FR","en_US"]
            // gives ["zh_TW","en_US"].
            for (Object lang : (ArrayList<Object>) resource.get("supportLanguageList")) {
                if (LANGUAGE_CODES.contains(lang)) {
                    supportLanguageList.add((String) lang);
                }
            }
            // Fields are assigned only after all parsing succeeded, so a failure never leaves some
            // lists new and others old.
            mCategoryList = languageList;
            mGeographyList = languageList;
            mTravelNoteCategoryList = languageList;
            mSupportLanguageList = supportLanguageList;
        } catch (Exception e) {
            LogUtility.ed(e, "loadCategoryAndGeographyHandle");
        }
    }

    /**
     * Stores every text row of the channel resource in the language table, then keeps its version.
     */
    public void loadLanguageTextToDBHandle(String version, String text) {
        try {
            JSONObject languageText = new JSONObject(text).getJSONObject("languageText");
            Iterator<String> keys = languageText.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // An empty key can't name a row, so it is skipped.
                if (key.length() == 0) {
                    continue;
                }
                JSONObject row = languageText.getJSONObject(key);
                HashMap<String, String> languageHashMap = new HashMap<>();
                Iterator<String> codes = row.keys();
                while (codes.hasNext()) {
                    String code = codes.next();
                    // Each row keeps only _default and the five known codes, matching the table's
                    // columns; e.g. {"_default":"A","zh_TW":"B","fr_FR":"C"} stores _default and
                    // zh_TW.
                    if (code.equals("_default") || LANGUAGE_CODES.contains(code)) {
                        languageHashMap.put(code, row.getString(code));
                    }
                }
                // Checking first avoids inserting a second row for a key the table already holds
                // under its unique _key.
                if (mLanguageDBHandler.checkIfRowExist(key)) {
                    mLanguageDBHandler.updateLanguage(key, languageHashMap);
                } else {
                    mLanguageDBHandler.insertRow(key, languageHashMap);
                }
            }
            // The version is saved only after every row was written; if an entry throws midway,
            // the rows before it stay written but the old version is kept.
            mLanguageVersion = version;
            // commit writes the preference synchronously on the calling thread.
            appPre.edit().putString(LanguageVersionKey, version).commit();
        } catch (Exception e) {
            LogUtility.ed(e, "loadLanguageTextToDBHandle");
        }
    }

    /**
     * countryList of userProfileDetail: [{"value":"TW","name":"台灣"},...]; null keeps the old map.
     */
    public void loadCountryMap(Object countryList) {
        // A null or non-list argument leaves the current map as it is.
        if (countryList instanceof List) {
            Map<String, String> countryMap = new HashMap<>();
            for (Object country : (List<Object>) countryList) {
                // Each element must be a map whose value and name are Strings; a repeated value
                // keeps the name met last, e.g. two "TW" entries keep the second name.
                countryMap.put((String) ((Map<String, Object>) country).get("value"), (String) ((Map<String, Object>) country).get("name"));
            }
            // The new map is swapped in whole, so readers never see a half-built one.
            mCountryMap = countryMap;
        }
    }

    public Map<String, String> getCountryMap() {
        // Returns the live map, not a copy.
        return mCountryMap;
    }

    public void changeApiLanguage(String lang) {
        apiRequestLanguage = lang;
        // Saving it here makes the next onCreate start with this language instead of the device's.
        appPre.edit().putString(ApiLanguageKey, lang).commit();
        HashMap<String, Object> basicData = new HashMap<>();
        basicData.put("lang", lang);
        // Only the lang key is passed to the query manager; the other BasicData fields are not
        // sent again.
        ApiQueryManager.getInstance().updateBasicData(basicData);
    }

    /**
     * The DRTS spec tree ({"specTree":[...]}) shipped in assets/drts_spec_tree.json; "" when missing.
     */
    public String getDRTSString() {
        try {
            // An empty asset also yields "", the same as a missing one.
            return readText(getAssets().open("drts_spec_tree.json"));
        } catch (Exception e) {
            LogUtility.ed(e, "getDRTSString");
            return "";
        }
    }

    private String readText(File file) {
        try {
            // The Scanner in readText(InputStream) closes the stream; a missing or unreadable file
            // returns "".
            return readText(new FileInputStream(file));
        } catch (Exception e) {
            LogUtility.ed(e, "readText");
            return "";
        }
    }

    private String readText(InputStream in) {
        // The \\A delimiter matches only at the start of input, so next() returns the whole stream
        // as one token.
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        // An empty stream has no token, so it gives "" instead of a NoSuchElementException.
        String text = scanner.hasNext() ? scanner.next() : "";
        // Closing the Scanner also closes the stream it reads.
        scanner.close();
        return text;
    }
}
