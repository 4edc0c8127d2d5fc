/*
 * Holds the endpoint addresses as public static strings, each made by joining a host prefix to a
 * fixed path. The joining happens once, when the class is first initialized. Both prefixes read
 * the same system property, dongti.baseUrl, with the same default, so they start out equal. The
 * property must be set before ApiUrls loads for it to affect any address.
 */
package com.galnevo.dongti.crash;

public class ApiUrls {

    /**
     * This field is not final, but reassigning it later does not change the addresses below,
     * because they were concatenated during class initialization.
     */
    public static String baseUrl = System.getProperty("dongti.baseUrl", "https://service.example");

    /**
     * Reads the same property and default as baseUrl; the fields built on it differ only in which
     * prefix field they name.
     */
    public static String baseUrlSecondary = System.getProperty("dongti.baseUrl", "https://service.example");

    public static String getWeatherUrl = baseUrl + "/webservice/ssjs/common/InfoService/getWeather";

    public static String newsListWithTopUrl = baseUrl + "/webservice/ssjs/news/NewsInfo/getAllNewsListWithTop";

    public static String redPacketListUrl =  baseUrlSecondary +"/webservice/ssjs/appuser/RedPacket/getMyRedPacketList";

    public static String newsListUrl = baseUrl + "/webservice/ssjs/news/NewsInfo/getAllNewsList";

    public static String newsDetailUrl = baseUrl + "/webservice/ssjs/news/NewsInfo/getNewsDetail";

    public static String tokenUrl = baseUrl + "/webservice/ssjs/appuser/UserLogin/getToken";

    public static String authCodeUrl = baseUrl + "/webservice/ssjs/appuser/UserLogin/getAuthCode";

    /**
     * The path is used exactly as written; register posts here.
     */
    public static String registerUrl = baseUrl + "/webservice/ssjs/appuser/UserLogin/registe";

    /**
     * Shared by both login calls, which the server tells apart by the login_type field.
     */
    public static String loginUrl = baseUrl + "/webservice/ssjs/appuser/UserLogin/login";

    public static String memberInfoUrl = baseUrl + "/webservice/ssjs/appuser/MemberInfo/getMemberInfo";

    public static String updateMemberInfoUrl = baseUrl + "/webservice/ssjs/appuser/MemberInfo/updateMemberInfo";

    public static String resetPasswordUrl = baseUrl + "/webservice/ssjs/appuser/UserLogin/resetPwd";

    public static String ballotAuctionListUrl = baseUrl + "/webservice/ssjs/appuser/BallotAuction/getMyBallotAuctionList";

    /**
     * This has the same path as ballotInfoSaveUrl, which is the field saveMyBallotInfo actually
     * posts to.
     */
    public static String saveBallotInfoUrl = baseUrl + "/webservice/ssjs/appuser/BallotAuction/saveMyBallotInfo";

    public static String saveMyBallotAuctionUrl = baseUrl + "/webservice/ssjs/appuser/BallotAuction/saveMyBallotAuction";

    public static String pointsListUrl = baseUrl + "/webservice/ssjs/appuser/PointsAuction/getMyPointsList";

    public static String ballotInfoSaveUrl = baseUrl + "/webservice/ssjs/appuser/BallotAuction/saveMyBallotInfo";

    public static String connectAcUrl = baseUrl + "/webservice/ssjs/appuser/DongtiAC/connectAC";

    public static String updateMyPointsUrl = baseUrl + "/webservice/ssjs/appuser/MemberInfo/updateMyPoints";

    public static String fitnessItemTypeListUrl = baseUrlSecondary + "/webservice/ssjs/fitness/FitnessInfo/getFitnessItemTypeList";

    public static String venueInfoListUrl = baseUrlSecondary + "/webservice/ssjs/venue/VenueInfo/getVenueInfoList";

    public static String fitnessGuideListUrl = baseUrl + "/webservice/ssjs/fitness/FitnessInfo/getFitnessGuideList";

    public static String pointsAuctionListUrl = baseUrl + "/webservice/ssjs/appuser/PointsAuction/getMyPointsAuctionList";

    public static String savePointsAuctionUrl = baseUrl + "/webservice/ssjs/appuser/PointsAuction/saveMyPointsAuction";

    public static String venueDetailUrl = baseUrlSecondary + "/webservice/ssjs/venue/VenueInfo/getVenueDetail";

    public static String fitnessItemDetailUrl = baseUrlSecondary + "/webservice/ssjs/fitness/FitnessInfo/getFitnessItemDetail";

    public static String newestForecastUrl = baseUrl + "/webservice/ssjs/match/MatchInfo/getNewestForecast";

    public static String classListUrl = baseUrlSecondary + "/webservice/ssjs/training/TrainingInfo/getClassList";

    public static String classDetailUrl = baseUrlSecondary + "/webservice/ssjs/training/TrainingInfo/getClassDetail";

    public static String trainingItemsUrl = baseUrl + "/webservice/ssjs/training/TrainingInfo/getTrainingItems";

    public static String trainingNewsListUrl = baseUrl + "/webservice/ssjs/training/TrainingInfo/getTrainingNewsList";

    public static String fitnessItemListUrl = baseUrlSecondary + "/webservice/ssjs/fitness/FitnessInfo/getFitnessItemList";

    /**
     * The only address fetched by GET, through getAppVersion; it names a static JSON file under an
     * upload folder rather than a service method.
     */
    public static String appVersionUrl = baseUrl + "/webservice/static/upload/appVersion/update.json";

    public static String matchForecastDetailUrl = baseUrl + "/webservice/ssjs/match/MatchInfo/getMatchForecastDetail";

    public static String saveMatchQuestionUrl = baseUrl + "/webservice/ssjs/match/MatchInfo/saveMatchQuestion";

    public static String checkRedPacketUrl = baseUrl + "/webservice/ssjs/appuser/RedPacket/checkMyRedPacket";

    public static String venueDetailByCodeUrl = baseUrlSecondary + "/webservice/ssjs/venue/VenueInfo/getVenueDetailByCode";

    /**
     * makeQrcode posts here with no parameters at all.
     */
    public static String makeQrcodeUrl = baseUrlSecondary + "/webservice/ssjs/common/InfoService/makeQrcode";

    public static String venueAdminDetailUrl = baseUrlSecondary + "/webservice/ssjs/venue/VenueInfo/getVenueAdminDetailInfo";

    public static String agreementUrl = baseUrlSecondary + "/webservice/ssjs/common/InfoService/agreement";

    public static String helpCenterUrl = baseUrlSecondary + "/webservice/ssjs/common/InfoService/helpCenter";

    public static String myRedPacketUrl = baseUrlSecondary + "/webservice/ssjs/appuser/RedPacket/getMyRedPacket";


}
