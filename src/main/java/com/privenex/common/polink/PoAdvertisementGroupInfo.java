/*
 * Holds one advertisement group's settings as public mutable fields, together with the enums that
 * type them. The fields cover the scenario and show location the group serves, its vendor, design
 * and scene types, its size, refresh and position limits, a showing condition, an hour window and
 * a vendor priority list. The class has no methods, so nothing here validates the values or ties
 * them to one another.
 */
package com.privenex.common.polink;

import java.util.ArrayList;

public class PoAdvertisementGroupInfo {
    public enum PoAdTypeDesign
    {
        STYLE_A_TEST,
        STYLE_B_TEST,
        STYLE_A,
        STYLE_B,
        RELAUNCH_EXPOSE,
        RELAUNCH_EXPOSE_NOT
    }
    public enum PoAdSceneType
    {
        LIST,
        EXIT,
        NORMAL
    }
    public enum PoAdVendorType
    {
        ADMOB,
        CAULY,
        FAN,        // FACEBOOK
        DFP,        // DoubleClick For Publishers
        MOPUB,
        IRONSOURCE,
        VUNGLE,
        FAN2,       //FACEBOOK
        APPLOVIN,
        ADFIT,           // KAKAO
        ADX          // Google AdX
    }
    public enum PoAdCondition
    {
        ALWAYS,
        ONCE_PER_DAY,
        LAUNCH_APP
    }
    public enum PoAdShowLocation
    {
        MY_POLARIS_DRIVE,
        HOME,
        EXIT,
        EDITOR,
        INTERSTITIAL,
        REWARDED_PDF_EXPORT,
        SETTING,
        NONE
    }
    public enum PoAdScenarioId{
        My_Polaris_Drive_List_4,
        My_Polaris_Drive_List_10,
        Recent_Document_List_4,
        Recent_Document_List_10,

        //HOME_CARD
        Home_Card_TOP,
        Home_Card_BOTTOM,

        //EXIT_APP
        Exit_Application,
        Exit_Application_Dialog,

        //EDITOR
        Editor,
        Editor_Task_Kill,

        Pc_office_Home_Banner_Text,
        Pc_office_file_browser_Banner_Text,
        Pc_office_Task_Bar_Movie,
        Pc_office_Home_Banner_Display,
        Pc_office_File_Browser_Banner_Display,
        Pc_office_Task_Bar_Display,

        Web_File_browser_Banner_Text,
        Web_Comment_Text,
        Web_Mobile_Webview_Movie,
        Web_File_Browser_Banner_Display,
        Web_Comment_Display,
        Web_Mobile_Webview_Display,

        //리스트 4개
        Share_Document_List_4,
        Favorite_Document_List_4,
        Local_Document_List_4,
        Cloud_Document_List_4,

        //더미
        dummy_1,
        dummy_2,
        dummy_3,
        dummy_4,
        dummy_5,
        dummy_6,
        dummy_7,

        //전면광고
        Interstitial,

        //보상형 광고
        PdfExportRewarded,

        //패스워드 설정
        PasscordBanner,
        PasscordSettingRewarded,

        //설정
        SettingBanner,
    };

    /**
     * Enum fields stay null until assigned, unlike the int fields, which default to 0.
     */
    public PoAdScenarioId scenarioId;      // ScenarioId enum
    public PoAdTypeDesign typeDesign;                           // TypeDesign enum
    public PoAdVendorType vendorType;                           // VendorType enum
    public PoAdSceneType sceneType;                             // SceneType enum

    // 보여지는 위치
    public PoAdShowLocation showLocation;                       // My_Polaris_Drive_List, HOME, EXIT ...

    public int adWidth = 0;
    public int adHeight = 0;
    public int autoRefresh = 0;

    /**
     * Separate position limits are kept for portrait and landscape, and both default to 0.
     */
    public int maxPositionPortrait = 0;
    public int maxPositionLandscape = 0;

    public int position = 0;
    public int count = 0;

    public PoAdCondition condition;                             // ALWAYS, ONCE_PER_DAY, LAUNCH_APP

    /**
     * Hours are plain ints with no range check here.
     */
    public int startExposeHour = 0;
    public int endExposeHour = 0;

    /**
     * Starts as an empty list rather than null, so callers can add to it or iterate over it
     * without a null check.
     */
    public ArrayList<PoAdVendorType> vendorPriorityList = new ArrayList<>();	// 광고 벤더 우선 순위
}
