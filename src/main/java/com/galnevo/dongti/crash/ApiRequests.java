/*
 * Wraps each server endpoint in a static call that fills a string-keyed parameter map and passes
 * it to the RequestManager singleton, along with an ApiUrls address and the caller's
 * ResultCallback. Nothing is returned. The request goes through whatever HttpRequester was given
 * to RequestManager.setDelegate, so that must be set first, and the outcome reaches the callback
 * later. Member-scoped calls copy the stored account, password and id from
 * MyApplication.preferences. With OkHttpRequester as delegate, every map value is sent as its
 * toString text in a form body, and HashMap gives no fixed field order.
 */
package com.galnevo.dongti.crash;

import com.galnevo.dongti.MyApplication;

import java.util.HashMap;
import java.util.Map;

public class ApiRequests {

    /**
     * Sends only the city, with none of the stored member fields attached.
     */
    public static void getWeather(String city, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("city", city);

        RequestManager.getInstance().post(ApiUrls.getWeatherUrl, paramMap, callback);
    }

    /**
     * Page arrives as an int and rows as a String, but both end up as form text. For example, page
     * 2 and rows "10" are sent as "2" and "10".
     */
    public static void getMyBallotAuctionList(int page, String rows, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        // The empty-string default means that when nothing is stored, all three member keys are
        // still sent, just blank.
        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));
        paramMap.put("page", page);
        paramMap.put("rows", rows);

        RequestManager.getInstance().post(ApiUrls.ballotAuctionListUrl, paramMap, callback);
    }

    /**
     * Same fields as getMyBallotAuctionList, posted to redPacketListUrl, which is built on the
     * secondary prefix.
     */
    public static void getMyRedPacketList(int page, String rows, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));
        paramMap.put("page", page);
        paramMap.put("rows", rows);

        RequestManager.getInstance().post(ApiUrls.redPacketListUrl, paramMap, callback);
    }

    /**
     * Takes the same five fields as getAllNewsList; only the target differs, newsListWithTopUrl
     * instead of newsListUrl.
     */
    public static void getAllNewsListWithTop(int banType, int newsSourceFrom, int matchBelongTo, int page, int rows, ResultCallback callback){

        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("ban_type", banType);
        paramMap.put("news_source_from", newsSourceFrom);
        paramMap.put("match_belong_to", matchBelongTo);
        paramMap.put("page", page);
        paramMap.put("rows", rows);

        RequestManager.getInstance().post(ApiUrls.newsListWithTopUrl, paramMap, callback);
    }

    public static void getAllNewsList(int banType, int newsSourceFrom, int matchBelongTo, int page, int rows, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("ban_type", banType);
        paramMap.put("news_source_from", newsSourceFrom);
        paramMap.put("match_belong_to", matchBelongTo);
        paramMap.put("page", page);
        paramMap.put("rows", rows);

        RequestManager.getInstance().post(ApiUrls.newsListUrl, paramMap, callback);
    }

    /**
     * Identifies one news item by four ints; no member fields are attached.
     */
    public static void getNewsDetail(int banType, int newsSeq, int newsForm, int newsRelatypeSeq, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("ban_type", banType);
        paramMap.put("news_seq", newsSeq);
        paramMap.put("news_form", newsForm);
        paramMap.put("news_relatype_seq", newsRelatypeSeq);

        RequestManager.getInstance().post(ApiUrls.newsDetailUrl, paramMap, callback);
    }

    /**
     * Sends only the mobile number; getAuthCode takes a token id alongside the same mobile_num
     * field.
     */
    public static void getToken(String mobileNum, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mobile_num", mobileNum);
        RequestManager.getInstance().post(ApiUrls.tokenUrl, paramMap, callback);
    }

    public static void getAuthCode(String mobileNum, String tokenId, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mobile_num", mobileNum);
        paramMap.put("token_id", tokenId);
        RequestManager.getInstance().post(ApiUrls.authCodeUrl, paramMap, callback);
    }

    /**
     * The password goes under app_member_pwd, the same key that the member-scoped calls later read
     * back from preferences.
     */
    public static void register(String mobileNum, String password, String smsAuthCode, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mobile_num", mobileNum);
        paramMap.put("app_member_pwd", password);
        paramMap.put("sms_auth_code", smsAuthCode);
        RequestManager.getInstance().post(ApiUrls.registerUrl, paramMap, callback);
    }

    public static void loginWithSms(String mobileNum, String smsAuthCode, String mobileIp, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        // The SMS variant sends login_type 2, while loginWithPassword posts to the same loginUrl
        // with 1 and account and password fields instead of the SMS code.
        paramMap.put("login_type", 2);
        paramMap.put("mobile_num", mobileNum);
        paramMap.put("sms_auth_code", smsAuthCode);
        paramMap.put("mobile_ip", mobileIp);
        RequestManager.getInstance().post(ApiUrls.loginUrl, paramMap, callback);
    }

    public static void loginWithPassword(String account, String password, String mobileIp, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("login_type", 1);
        paramMap.put("app_member_account", account);
        paramMap.put("app_member_pwd", password);
        paramMap.put("mobile_ip", mobileIp);
        RequestManager.getInstance().post(ApiUrls.loginUrl, paramMap, callback);
    }

    /**
     * Sends the same three fields as register, only to resetPasswordUrl.
     */
    public static void resetPassword(String mobileNum, String password, String smsAuthCode, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("mobile_num", mobileNum);
        paramMap.put("sms_auth_code", smsAuthCode);
        paramMap.put("app_member_pwd", password);
        RequestManager.getInstance().post(ApiUrls.resetPasswordUrl, paramMap, callback);
    }

    /**
     * The stored account, password and id are the whole request.
     */
    public static void getMemberInfo(ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));

        RequestManager.getInstance().post(ApiUrls.memberInfoUrl, paramMap, callback);
    }

    /**
     * The eight profile arguments are sent unchanged. A null argument throws NullPointerException
     * once the map reaches OkHttpRequester, which calls toString on every value.
     */
    public static void updateMemberInfo(String memberName, String memberHeadFile, String genderCd, String idcardNumber, String bornDate, String followSportsCd, String joinedFitnessCd, String remarkInfo, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));
        paramMap.put("member_name", memberName);
        paramMap.put("member_head_file", memberHeadFile);
        paramMap.put("gender_cd", genderCd);
        paramMap.put("idcard_number", idcardNumber);
        paramMap.put("born_date", bornDate);
        paramMap.put("follow_sports_cd", followSportsCd);
        paramMap.put("joined_fitness_cd", joinedFitnessCd);
        paramMap.put("remark_info", remarkInfo);

        RequestManager.getInstance().post(ApiUrls.updateMemberInfoUrl, paramMap, callback);
    }

    /**
     * Always requests page 1 with rows 10; callers have no way to ask for another page.
     */
    public static void getMyPointsList(ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));
        paramMap.put("page", 1);
        paramMap.put("rows", 10);

        RequestManager.getInstance().post(ApiUrls.pointsListUrl, paramMap, callback);
    }

    /**
     * Posts to ballotInfoSaveUrl; ballotOptionSeqs is a single string passed through as given.
     */
    public static void saveMyBallotInfo(int ballotAuctionSeq, String ballotOptionSeqs, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));
        paramMap.put("ballot_auction_seq", ballotAuctionSeq);
        paramMap.put("ballot_option_seqs", ballotOptionSeqs);

        RequestManager.getInstance().post(ApiUrls.ballotInfoSaveUrl, paramMap, callback);
    }

    /**
     * Sends the stored member fields, plus the caller-supplied IP under mobile_ip.
     */
    public static void connectAc(String mobileIp, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));
        // the stored account is sent as mobile_num
        paramMap.put("mobile_num", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("mobile_ip", mobileIp);

        RequestManager.getInstance().post(ApiUrls.connectAcUrl, paramMap, callback);
    }

    /**
     * The only request here sent as GET, so no form parameters reach the server; the address is a
     * static JSON file.
     */
    public static void getAppVersion(ResultCallback callback){

        Map<String, Object> paramMap = new HashMap<>();

        RequestManager.getInstance().get(ApiUrls.appVersionUrl, callback);
    }

    /**
     * Adds one point_item string to the stored member fields.
     */
    public static void updateMyPoints(String pointItem, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();

        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));
        paramMap.put("point_item", pointItem);

        RequestManager.getInstance().post(ApiUrls.updateMyPointsUrl, paramMap, callback);
    }

    /**
     * Posts an empty map, which OkHttpRequester turns into an empty form body.
     */
    public static void getFitnessItemTypeList(ResultCallback callback){

        HashMap<String, Object> paramMap = new HashMap<>();

        RequestManager.getInstance().post(ApiUrls.fitnessItemTypeListUrl, paramMap, callback);
    }

    /**
     * Page and rows are Strings here, passed through as-is.
     */
    public static void getVenueInfoList(String page, String rows, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", page);
        paramMap.put("rows", rows);

        RequestManager.getInstance().post(ApiUrls.venueInfoListUrl, paramMap, callback);
    }

    /**
     * Two int filters plus String paging; an int such as 3 is sent as "3".
     */
    public static void getFitnessItemList(int fitnessItemTypeSeq, int venueSeq, String page, String rows, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("fitness_item_type_seq", fitnessItemTypeSeq);
        paramMap.put("venue_seq", venueSeq);
        paramMap.put("page", page);
        paramMap.put("rows", rows);

        RequestManager.getInstance().post(ApiUrls.fitnessItemListUrl, paramMap, callback);
    }

    public static void getFitnessGuideList(String page, String rows, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("page", page);
        paramMap.put("rows", rows);

        RequestManager.getInstance().post(ApiUrls.fitnessGuideListUrl, paramMap, callback);
    }

    /**
     * forecast_type is a String, while page and rows are ints.
     */
    public static void getNewestForecast(String forecastType, int page, int rows, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("forecast_type", forecastType);
        paramMap.put("page", page);
        paramMap.put("rows", rows);

        RequestManager.getInstance().post(ApiUrls.newestForecastUrl, paramMap, callback);
    }

    public static void getClassList(int trainingItemSeq, String page, String rows, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("training_item_seq", trainingItemSeq);
        paramMap.put("page", page);
        paramMap.put("rows", rows);

        RequestManager.getInstance().post(ApiUrls.classListUrl, paramMap, callback);
    }

    /**
     * Same field set as getMyBallotAuctionList, sent to pointsAuctionListUrl.
     */
    public static void getMyPointsAuctionList(int page, String rows, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));
        paramMap.put("page", page);
        paramMap.put("rows", rows);

        RequestManager.getInstance().post(ApiUrls.pointsAuctionListUrl, paramMap, callback);

    }

    /**
     * Adds the chosen points_auction_seq to the stored member fields.
     */
    public static void saveMyPointsAuction(int pointsAuctionSeq, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));
        paramMap.put("points_auction_seq", pointsAuctionSeq);

        RequestManager.getInstance().post(ApiUrls.savePointsAuctionUrl, paramMap, callback);
    }

    public static void getVenueDetail(int venueSeq, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("venue_seq", venueSeq);

        RequestManager.getInstance().post(ApiUrls.venueDetailUrl, paramMap, callback);
    }

    /**
     * The course key is taken as a String, unlike the int keys of the other detail calls.
     */
    public static void getClassDetail(String courseSeq, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("course_seq", courseSeq);

        RequestManager.getInstance().post(ApiUrls.classDetailUrl, paramMap, callback);
    }

    /**
     * No parameters; the empty map yields an empty form POST.
     */
    public static void getTrainingNewsList(ResultCallback callback){

        HashMap<String, Object> paramMap = new HashMap<>();

        RequestManager.getInstance().post(ApiUrls.trainingNewsListUrl, paramMap, callback);
    }

    public static void getTrainingItems(ResultCallback callback){

        HashMap<String, Object> paramMap = new HashMap<>();

        RequestManager.getInstance().post(ApiUrls.trainingItemsUrl, paramMap, callback);
    }

    public static void getMatchForecastDetail(int matchForecastSeq, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("match_forecast_seq", matchForecastSeq);

        RequestManager.getInstance().post(ApiUrls.matchForecastDetailUrl, paramMap, callback);
    }

    /**
     * The question subject and content are attached to one forecast and the stored member fields.
     */
    public static void saveMatchQuestion(int matchForecastSeq, String questionSubject, String questionContent,ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));
        paramMap.put("match_forecast_seq", matchForecastSeq);
        paramMap.put("question_subject", questionSubject);
        paramMap.put("question_content", questionContent);

        RequestManager.getInstance().post(ApiUrls.saveMatchQuestionUrl, paramMap, callback);
    }

    /**
     * Only the stored member fields are sent.
     */
    public static void checkMyRedPacket(ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));

        RequestManager.getInstance().post(ApiUrls.checkRedPacketUrl, paramMap, callback);
    }

    /**
     * Looks a venue up by its code string instead of the int venue_seq used by getVenueDetail.
     */
    public static void getVenueDetailByCode(String venueCode, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("venue_code", venueCode);

        RequestManager.getInstance().post(ApiUrls.venueDetailByCodeUrl, paramMap, callback);
    }

    /**
     * Passes null instead of a map. OkHttpRequester.buildFormBody treats null like an empty map,
     * so an empty form is posted.
     */
    public static void makeQrcode( ResultCallback callback){

        RequestManager.getInstance().post(ApiUrls.makeQrcodeUrl, null, callback);
    }

    public static void getVenueAdminDetailInfo(String venueAdminCode, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("venue_admin_code", venueAdminCode);

        RequestManager.getInstance().post(ApiUrls.venueAdminDetailUrl, paramMap, callback);
    }

    public static void getFitnessItemDetail(int fitnessItemSeq, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("fitness_item_seq", fitnessItemSeq);

        RequestManager.getInstance().post(ApiUrls.fitnessItemDetailUrl, paramMap, callback);
    }

    /**
     * The activity key is a String; it is added to the stored member fields.
     */
    public static void getMyRedPacket(String redpacketActivitySeq, ResultCallback callback){
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("app_member_account", MyApplication.preferences.getString("app_member_account", ""));
        paramMap.put("app_member_pwd", MyApplication.preferences.getString("app_member_pwd", ""));
        paramMap.put("app_member_id", MyApplication.preferences.getString("app_member_id", ""));
        paramMap.put("redpacket_activity_seq", redpacketActivitySeq);

        RequestManager.getInstance().post(ApiUrls.myRedPacketUrl, paramMap, callback);
    }
}
