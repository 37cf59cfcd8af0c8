/*
 * Holds the app's fixed settings: retail and market codes, package and license ids, in-app product
 * tables, and ad network ids and intervals. MainActivity reads the product arrays by item index,
 * picks the product code table by TargetRetail and returns TargetMarket from getMarket.
 */
package velnerel.game.wscc.Google;

public class def {
	/**
	 * Retail codes, compared with MainActivity.retailMode to choose between strCodeCashItem and
	 * strCodeCashItem4AsiaDigi.
	 */
	static public final int Retail_Release = 0;
	static public final int Retail_ASIADIGI = 1;
	
	/**
	 * Market codes; TargetMarket holds one of them.
	 */
	static public final int BT_TStore = 1;
	static public final int BT_OZStore = 2; 
	static public final int BT_OlleMarket = 3; 
	static public final int BT_GooglePlay = 4; 
	static public final int BT_LGSmart = 5; 
	static public final int BT_LGSmartN = 6; 
	static public final int BT_SamSungApps = 7; 
	static public final int BT_Apple = 8;
	
	
	static public final String AID = "";
	static public final String PID = "velnerel.game.wscc.Google";
	static public final String CID = "YOUR_LICENSE_KEY";
	static public String VerifyURL = "http://localhost:8000/";	// the game's server, read by InAppVerify
	
	public static int 		TargetMarket	= BT_GooglePlay ;
	public static	boolean bLocal			= false;	// 보안이 중요치 않은 로컬 테스트 용으로 쓸때
	public static	boolean bLogging		= false;	
	public static	int 	TargetRetail	= Retail_Release ;
	
	/**
	 * One item index selects the price, subscription flag and product code, so these four arrays
	 * must keep the same length and order. Index 5 is the only subscription.
	 */
	static final int[] nPriceCashItem = { 1000, 2000, 3000, 5000, 2000, 3300 };
	static final boolean[] bSubscription = {false, false, false , false, false, true };
	
	static final String[] strCodeCashItem = { "wscc_2016_001", "wscc_2016_002", "wscc_2016_003", "wscc_2016_004", "wscc_adsfree" , "premium_version" };
	static final String[] strCodeCashItem4AsiaDigi = { "wscc_asiadigi_001","wscc_asiadigi_002","wscc_asiadigi_003","wscc_asiadigi_004","wscc_asiadigi_adsfree" , "" };

	public	static String	Admob_PublisherID	= "YOUR_ADMOB_PUBLISHER_ID";
	public	static String	Admob_AppID			= "YOUR_ADMOB_APP_ID";
	public	static String	Admob_FullScreenUnitID= "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	public	static String	Admob_BannerUnitID	= "YOUR_ADMOB_BANNER_UNIT_ID";
	public	static String	Admob_RewardADUnitID	= "YOUR_ADMOB_REWARDED_UNIT_ID";

	public static int			AdmobInterval = 5;  

	/**
	 * Passed to isAdExpired as the cool-down checked by IsRewardVideoAvailable.
	 */
	static public int			VungleInterval = 30; 
	static public String		UnityAdsID = "YOUR_UNITY_ADS_ID";
	static public String		AdColonyID = "YOUR_ADCOLONY_APP_ID";
	static public String		AdColonyZoneID = "YOUR_ADCOLONY_ZONE_ID";
	static public String 		FaceBook_InterstiatialID = "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID";
	static public String 		FaceBook_NativeID = "YOUR_FACEBOOK_NATIVE_PLACEMENT_ID";
	
}
