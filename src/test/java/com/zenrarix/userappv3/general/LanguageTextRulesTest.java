/*
 * Feeds one fixed resource text straight into the application's two loaders. It then checks the
 * resulting supported language list, category list and stored version, and the texts
 * LanguageService returns for the request language. A second test shows that unparseable input
 * leaves the lists and the version as they were.
 */
package com.zenrarix.userappv3.general;

import com.zenrarix.userappv3.general.Utility.LanguageService;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/**
 * Rules of loading the language resource text into the app: which rows and languages are kept,
 * and that bad text changes nothing (so the download is tried again).
 */
public class LanguageTextRulesTest extends AppTestBase {

    /**
     * Names fr_FR as supported without a language entry for it, and includes a text under the
     * empty key, so both filtering rules are exercised.
     */
    private static final String TEXT = "{\"resourceVersion\":\"202401010000\","
            + "\"supportLanguageList\":[\"zh_TW\",\"en_US\",\"fr_FR\"],"
            + "\"languageList\":[{\"lang\":\"zh_TW\",\"categoryList\":[{\"categoryId\":\"C01\",\"categoryName\":\"美食\"}],"
            + "\"geographyList\":{\"childNodeList\":[]},\"travelNoteCategoryList\":[]}],"
            + "\"languageText\":{\"default.label.home\":{\"_default\":\"首頁\",\"zh_TW\":\"首頁!\",\"en_US\":\"Home!\",\"fr_FR\":\"Accueil\"},"
            + "\"\":{\"_default\":\"every empty key\"}}}";

    @Test
    public void resourceTextFillsListsAndTableOnlyWithKnownLanguages() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        app.loadCategoryAndGeographyHandle(TEXT);
        app.loadLanguageTextToDBHandle("202401010000", TEXT);

        // fr_FR is dropped, and the remaining languages stay in the order given.
        assertEquals("[zh_TW, en_US]", app.mSupportLanguageList.toString());
        assertEquals("zh_TW", ((Map<String, Object>) app.mCategoryList.get(0)).get("lang"));
        assertEquals("202401010000", app.mLanguageVersion);
        app.apiRequestLanguage = "en_US";
        assertEquals("Home!", LanguageService.shareInstance().getHome());
        // A language with no column of its own falls back to the _default value, not to the zh_TW
        // one.
        app.apiRequestLanguage = "ja_JP";
        assertEquals("首頁", LanguageService.shareInstance().getHome());
        // the empty key, used by many texts, is not stored: they keep their own words
        assertEquals("共", LanguageService.shareInstance().getTotal());
    }

    @Test
    public void badTextKeepsListsAndVersion() {
        AppApplication app = (AppApplication) RuntimeEnvironment.getApplication();
        app.loadCategoryAndGeographyHandle(TEXT);
        String version = app.mLanguageVersion;

        // Neither input parses as the expected JSON, so both calls must leave the earlier category
        // list and version in place.
        app.loadCategoryAndGeographyHandle("");
        app.loadLanguageTextToDBHandle("209901010000", "<html>error</html>");

        assertEquals(1, app.mCategoryList.size());
        assertEquals(version, app.mLanguageVersion);
    }
}
