/*
 * Turns server layout and panel codes into the layout tags the index view uses to choose a banner
 * style. getMappingByTag checks exact layout codes first, then substrings of customized panel
 * codes, and the first branch that matches decides the result.
 */
package com.zenrarix.userappv3.general.HomeTabPages.AppIndex;

public class AppIndexLayoutMapping {
    public static final String BannerLayoutStyle_APP_BANNER_HOR_WITH_SLIDER_TOUR = "BannerLayoutStyle_APP_BANNER_HOR_WITH_SLIDER_TOUR";
    public static final String BannerLayoutStyle_APP_BANNER_VER_WITH_SLIDER_TOUR = "BannerLayoutStyle_APP_BANNER_VER_WITH_SLIDER_TOUR";
    public static final String BannerLayoutStyle_APP_SLIDE_TOUR = "BannerLayoutStyle_APP_SLIDE_TOUR";
    public static final String BannerLayoutStyle_APP_BARSLIDER_BANNER = "BannerLayoutStyle_APP_BARSLIDER_BANNER";
    /**
     * Unlike the other constants, this value has no prefix, so it equals the raw server code.
     */
    public static final String BannerLayoutStyle_APP_SLIDER_TOUR_1X = "APP_SLIDER_TOUR_1X";
    public static final String BannerLayoutStyle_APP_BAR_BANNER = "BannerLayoutStyle_APP_BAR_BANNER";
    public static final String BannerLayoutStyle_APP_BOXSLIDER_BANNER = "BannerLayoutStyle_APP_BOXSLIDER_BANNER";
    public static final String BannerLayoutStyle_APP_FULLSLIDER_BANNER = "BannerLayoutStyle_APP_FULLSLIDER_BANNER";
    public static final String BannerLayoutStyle_APP_GRID_TOUR = "BannerLayoutStyle_APP_GRID_TOUR";

    /**
     * These three tags are reached only through panel codes that contain the hot, daily or season
     * markers.
     */
    public static final String BannerLayoutStyle_SaleItemArray_Hot = "BannerLayoutStyle_SaleItemArray_Hot";
    public static final String BannerLayoutStyle_SaleItemArray_Daily = "BannerLayoutStyle_SaleItemArray_Daily";
    public static final String BannerLayoutStyle_SaleItemArray_Season = "BannerLayoutStyle_SaleItemArray_Season";

    /**
     * Returns "" when no branch matches. Because the contains checks are tried in order, a code
     * such as "X_APP_INDEX_HOT_2" maps to the Hot style, and a code holding two markers takes the
     * earlier one.
     */
    public static String getMappingByTag(String _tag){

        String targetLayoutTag = "";

        if (_tag.equals("APP_SLIDER_TOUR")){        //BannerLayoutStyle_APP_SLIDE_TOUR
            targetLayoutTag = BannerLayoutStyle_APP_SLIDE_TOUR;

        }else if (_tag.equals("APP_GRID_TOUR")){           //BannerLayoutStyle_APP_GRID_TOUR
            targetLayoutTag = BannerLayoutStyle_APP_GRID_TOUR;

        }else if (_tag.equals("APP_BANNER_HOR_WITH_SLIDER_TOUR")){      //BannerLayoutStyle_APP_BANNER_HOR_WITH_SLIDER_TOUR
            targetLayoutTag = BannerLayoutStyle_APP_BANNER_HOR_WITH_SLIDER_TOUR;

        }else if (_tag.equals("APP_SLIDER_TOUR_1X")){             //BannerLayoutStyle_APP_SLIDER_TOUR_1X
            targetLayoutTag = BannerLayoutStyle_APP_SLIDER_TOUR_1X;

        }else if (_tag.equals("APP_BANNER_VER_WITH_SLIDER_TOUR")){   //BannerLayoutStyle_APP_BANNER_VER_WITH_SLIDER_TOUR
            targetLayoutTag = BannerLayoutStyle_APP_BANNER_VER_WITH_SLIDER_TOUR;

        }else if (_tag.equals("APP_BAR_BANNER")){              //BannerLayoutStyle_APP_BAR_BANNER
            targetLayoutTag = BannerLayoutStyle_APP_BAR_BANNER;

        }else if (_tag.equals("APP_BOXSLIDER_BANNER")){             //BannerLayoutStyle_APP_BOXSLIDER_BANNER
            targetLayoutTag = BannerLayoutStyle_APP_BOXSLIDER_BANNER;

        }else if (_tag.equals("APP_BARSLIDER_BANNER")){                //BannerLayoutStyle_APP_BARSLIDER_BANNER
            targetLayoutTag = BannerLayoutStyle_APP_BARSLIDER_BANNER;
        }else if (_tag.equals("APP_FULLSLIDER_BANNER") || _tag.contains("TAIPEIFUNPASS_APP_INDEX_BANNER")){                   //BannerLayoutStyle_APP_FULLSLIDER_BANNER
            targetLayoutTag = BannerLayoutStyle_APP_FULLSLIDER_BANNER;
        }else if (_tag.contains("TAIPEIFUNPASS_APP_ALL_BANNER")) {          //BannerLayoutStyle_APP_GRID_TOUR
            targetLayoutTag = BannerLayoutStyle_APP_GRID_TOUR;
        }else if (_tag.contains("APP_INDEX_BANNER_V2")) {
            targetLayoutTag = BannerLayoutStyle_APP_FULLSLIDER_BANNER;
        }else if (_tag.contains("APP_INDEX_TOPIC_BANNER")) {
            targetLayoutTag = BannerLayoutStyle_APP_BAR_BANNER;
        }else if (_tag.contains("APP_INDEX_INFO_BANNER")) {
            targetLayoutTag = BannerLayoutStyle_APP_BOXSLIDER_BANNER;
        }else if (_tag.contains("APP_INDEX_IMAGE_BANNER")) {
            targetLayoutTag = BannerLayoutStyle_APP_BARSLIDER_BANNER;
        }else if (_tag.contains("APP_INDEX_WEEKLY")) {
            targetLayoutTag = BannerLayoutStyle_APP_SLIDE_TOUR;
        }else if (_tag.contains("APP_INDEX_HOT")) {
            targetLayoutTag = BannerLayoutStyle_SaleItemArray_Hot;
        }else if (_tag.contains("APP_INDEX_DAILY")) {
            targetLayoutTag = BannerLayoutStyle_SaleItemArray_Daily;
        }else if (_tag.contains("APP_INDEX_SEASON")) {
            targetLayoutTag = BannerLayoutStyle_SaleItemArray_Season;
        }
        return targetLayoutTag;
    }
}
