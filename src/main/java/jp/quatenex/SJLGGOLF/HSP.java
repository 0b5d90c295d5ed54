/*
 * Bridges the game's native code to the HSP platform SDK through static entry points: login and
 * account control, profiles, friends, rankings, messages, service URLs and server time. Most calls
 * start an asynchronous SDK request whose callback forwards each result to native code through
 * nativeLoadLineData, tagged with one of the HSP_* flag constants at the end, and sends counts
 * through nativeGetIntData. init must run first because it creates the shared instance, the login
 * helper and the activity reference that later calls use. Friend and profile photo URLs are queued
 * in mImageURL and written as PNG files by a background ImageDownloader.
 */
package jp.quatenex.SJLGGOLF;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.HSPCore.HSPLoginCB;
import com.ixrorio.hsp.HSPCore.HSPRequestMappingToAccountCB;
import com.ixrorio.hsp.HSPCore.HSPRequestServerUTCCB;
import com.ixrorio.hsp.HSPDetailedProfile;
import com.ixrorio.hsp.HSPMessage;
import com.ixrorio.hsp.HSPMessage.HSPLoadMessagesCB;
import com.ixrorio.hsp.HSPMessage.HSPSendTextMessageCB;
import com.ixrorio.hsp.HSPMyProfile;
import com.ixrorio.hsp.HSPProfile;
import com.ixrorio.hsp.HSPProfile.HSPLoadDetailedProfileCB;
import com.ixrorio.hsp.HSPRanking;
import com.ixrorio.hsp.HSPRanking.HSPLoadRankingsCB;
import com.ixrorio.hsp.HSPRanking.HSPQueryScoresByScopeCB;
import com.ixrorio.hsp.HSPRanking.HSPRankingPeriod;
import com.ixrorio.hsp.HSPRanking.HSPRankingScope;
import com.ixrorio.hsp.HSPRanking.HSPReportRankingCB;
import com.ixrorio.hsp.HSPResult;
import com.ixrorio.hsp.HSPScore;
import com.ixrorio.hsp.HSPServiceProperties;
import com.ixrorio.hsp.HSPServiceProperties.HSPLoadServicePropertiesCB;
import com.ixrorio.hsp.HSPServiceProperties.HSPServerName;
import com.ixrorio.hsp.HSPServiceProperties.HSPWebName;
import com.ixrorio.hsp.HSPSocial;
import com.ixrorio.hsp.HSPSocial.HSPQueryMembersPlayedGameCB;
import com.ixrorio.hsp.HSPState;
import com.ixrorio.hsp.line.HSPLine;
import com.ixrorio.hsp.line.HSPLine.HSPRegisterLineTimelineActivityCB;
import com.ixrorio.hsp.line.HSPLine.HSPSendAppLinkMessageCB;
import com.ixrorio.hsp.line.HSPLineProfile;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import jp.quatenex.SJLGGOLF.hsp.core.login.HSPLoginAPI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HSP
{
    private static int mGameNo = 10250;
    /**
     * Set to true by login before the login request is sent, so it shows that a login was
     * attempted rather than that one succeeded.
     */
    public static boolean mHSPInitialized = false;
    private Context m_context;
    private static HSPLoginAPI loginAPI;
    /**
     * Shared instance created by init; the instance methods for image downloading are reached
     * through it from static code.
     */
    static HSP mThis = null;
    
    private static String mGameId = "SJLGGOLF";
    private static String mGameVersion = "1.0.0";
    private static String mGameIconURL = "http://cdn.example/jp-smp/dist/SJLGGOLF/images/V1/LG_Line_Thumb_200.png";
    
    /**
     * Filled by AddList with key 1 and drained by GetProfileWithMemberNos with key 1; neither list
     * is synchronized.
     */
    public static List<Long> mPlayedMemberNos = new ArrayList<Long>();
	public static List<Long> mAppMemberNos = new ArrayList<Long>(); //앱을 사용중인 친구 멤버 넘버
	/**
	 * Queue of image URLs waiting to be downloaded; every read and write is synchronized on the
	 * list itself because ImageDownloader drains it on a background thread.
	 */
	public static List<String> mImageURL = new ArrayList<String>();

    public HSP()
    {
    	// The login helper is static but created here, so loginAPI stays null until the first
    	// instance exists.
    	loginAPI = new HSPLoginAPI();
    }

    public static void init()
    {
    	if(mThis == null){
    		mThis = new HSP();
    	}
    	// Taken from Game at each init call, so the activity reference follows the current game
    	// instance.
    	gameActivity = Game.m_sInstance;
    	try {
    		// Any initialization exception is swallowed, so a failed setup shows up only when
    		// later login calls misbehave.
    		loginAPI.initialize(gameActivity, mGameNo, mGameId, mGameVersion);
    	} catch (Exception e) {
    		
    	}
    }

    public static boolean isInstalled()
    {
    	// Opens the store page when HSPLine reports the app is missing; the method returns false
    	// in both branches.
    	if(!HSPLine.isInstalled()){
    		HSPLine.launchStore();
    	}
    	return false;
    }

    public static void login(boolean wvAnimation)
    {
    	mHSPInitialized = true;
    	loginAPI.login(gameActivity, wvAnimation);
    }

    public static void resume()
    {
    	HSPCore instance = HSPCore.getInstance();
    	if(instance != null){
    		// Logs in again silently (no animation) when the SDK core already exists; the callback
    		// reads the result without acting on it.
    		instance.login(gameActivity, false, new HSPLoginCB() {
    			public final void onLogin(HSPResult result, boolean isPlayable) {
    				result.isSuccess();
    			}
    		});
    	}
    }
    
    public static void supend()
    {
    	// Suspends only while the SDK reports the online state, so calling it offline does
    	// nothing.
    	if (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE)
    	{
    		loginAPI.suspend();
    	}
    }

    public static void logout()
    {
    	loginAPI.logout();

    }

    public static boolean IsAccountAuthorized()
    {
		// Also caches the answer in the static isAuthorized field.
		isAuthorized = HSPLine.isAccountAuthorized();

		if(!isAuthorized)
		{
			// Throttles automatic re-login: COUNT starts at 100, so the first unauthorized check
			// logs in and resets it to 0; after that the counter climbs 1..100 over 100 more
			// unauthorized checks and the 101st logs in again. An authorized result resets the
			// counter.
			if(COUNT >= 100)
			{
				COUNT = 0;
				login(true);
			}else{
				COUNT = COUNT + 1;
			}
		}else{
			COUNT = 0;
		}

		return isAuthorized;
    }

    public static void ReportAchievement()
    {

    }

    public static void LoadAchievement()
    {

    }

    public static void LoadAchievedInfo()
    {

    }

    public static String GetMaintenanceUrl(final int webIndex)
    {
        // Online, the URL is read at once; otherwise service properties are loaded and mainURL is
        // filled in later, so this call returns the previous cached value, or "" before any
        // successful load. webIndex is an ordinal into HSPWebName.values().
        if (HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE)
        {
        	mainURL = HSPCore.getInstance().getServiceProperties().getWebURL(HSPWebName.values()[webIndex]);
        }else{
        	final HSPServiceProperties serviceProperties = HSPCore.getInstance().getServiceProperties();
            serviceProperties.loadServiceProperties(new HSPLoadServicePropertiesCB() {
				
				@Override
				public void onServicePropertiesLoad(HSPResult result) {
					if(result.isSuccess())
					{
						mainURL = serviceProperties.getWebURL(HSPWebName.values()[webIndex]);
					}
				}
			});
            
        }
        return mainURL;
    }

    public static void LaunchWebView(String url, int webIndex){

    	HSPUiUri uiuri = HSPUiFactory.getUiUri("webview");
    	// An empty url means show the maintenance page chosen by webIndex.
    	if(url.equals(""))
    		uiuri.setParameter("weburl", GetMaintenanceUrl(webIndex));
    	else
    		uiuri.setParameter("weburl", url);

    	launchView(uiuri, true, false);
    }

    public static void launchView(HSPUiUri uri, boolean heightFull, boolean transBG)
    {
    	final String PARAM_TOPBAR_SHOW = "_topbarShow";
    	final String PARAM_GNB_SHOW = "_gnbShow";

        // heightFull sets the _topbarShow parameter and transBG sets _gnbShow, each as the text
        // "true" or "false".
        if(heightFull)
        	uri.setParameter(PARAM_TOPBAR_SHOW, "true");
        else
        	uri.setParameter(PARAM_TOPBAR_SHOW, "false");

        if(transBG)
        	uri.setParameter(PARAM_GNB_SHOW, "true");
        else
        	uri.setParameter(PARAM_GNB_SHOW, "false");

        HSPUiLauncher.getInstance().launch(uri);
    }

    public static void SendTextMessage(String message, long memberNo)
    {
    	HSPMessage.sendTextMessage(memberNo, message, new HSPSendTextMessageCB() {

			@Override
			public void onMessageSend(HSPMessage sentMessage, HSPResult result) {
				result.isSuccess();
			}
		});
    }

    public static void LoadMessagesFromMessageNo(int messageNo, int size)
    {
    	HSPMessage.loadMessagesFromMessageNo(messageNo, size, new HSPLoadMessagesCB() {
			public final void onMessagesLoad(List<HSPMessage> fromMessages, HSPResult hspResult) {

				// Nothing reaches native code on failure or when the list is empty.
				if(hspResult.isSuccess() && fromMessages.size() != 0)
				{
					int i = 0;
					for(HSPMessage msg : fromMessages)
					{
						// The message count (flag 3) is sent again before each message, together
						// with its 0-based position i.
						nativeGetIntData(3, fromMessages.size());
			            nativeLoadLineData(msg.toString(), hspResult.getCode(), i, HSP_LOAD_INCOMMING_MESSAGE);
						i++;
					}
				}
			}
		});
    }

    public static void ReportRankingScore(String rankingName,double score,int CaptionHash)
    {
    	HSPRanking.reportRankingScore(score, CaptionHash, rankingName, new HSPReportRankingCB(){

			public final void onRankingReport(HSPResult hspResult) {

				hspResult.isSuccess();
			}
        });
    }

    public static void RegisterLineTimelineActivity(int type, long property_flag, String key, String t1, String t2, String t2Color, String btn_label, String b_act, String b_act_min_version, String b_user_agent, String b_url, int left_time, int ttl)
    {

    	Map<String,String> logParams = new HashMap<String, String>();
    	// The key is passed as the "object" log parameter; the mid list sent with it is empty.
    	logParams.put("object", key);

        final List<Long> midList = new ArrayList<Long>();

    	HSPLine.registerLineTimelineActivity(type, midList , logParams, t1, t2, t2Color, btn_label, b_act, b_act_min_version, b_user_agent, mGameIconURL, left_time, ttl, new HSPRegisterLineTimelineActivityCB(){

    		@Override
    		public final void onLineTimelineActivityRegistered(HSPResult hspResult) {
    			hspResult.isSuccess();
    		}
        });
    }

    public static void DownloadImageFromURL(String url, String image_name, String ext_url){
    	// Queues the URL unless its PNG already exists on disk or it points to a /404 page.
    	mThis.AddImageList(url);

    	// Batches downloads: the counter goes 0..10 over ten calls and the eleventh call resets it
    	// and starts one download of everything queued, including URLs queued by other paths.
    	if(downloadMax < 10)
    		downloadMax++;
    	else
    	{
    		downloadMax = 0;
        	mThis.requestDownloadImage("/data/data/jp.quatenex.SJLGGOLF");
    	}
    }

    static int downloadMax = 0;

    public static void sendAppLinkMessageWithMid(String mid, String type, String t1, String t2, String messageText, String btn_label, String attr1, String attr2)
    {
        // A one-element list holding the single target mid.
        final List<String> midList = new ArrayList<String>();
        midList.add(mid);

	    HSPLine.sendAppLinkMessageWithMid(midList, type, mGameIconURL, t2, messageText, btn_label, attr1, attr2, new HSPSendAppLinkMessageCB() {
			@Override
			public void onMessageSend(HSPResult hspResult) {

				hspResult.isSuccess();
					}
				});
    }

	public static void ReportGameUserData(final String data)
	{
        // User data can only be reported through a loaded profile object, so the profile is loaded
        // first and the report is sent only if that load succeeded.
        HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
			public final void onMyProfileLoad(final HSPMyProfile profile, HSPResult res) {

				if (res.isSuccess())
				{
					profile.reportGameUserData(data, new HSPMyProfile.HSPReportGameUserDataCB () {

						@Override
						public void onReport(HSPResult result) {
							result.isSuccess();
						}
					});
				}
			}
        });
	}

    public static void GetLoginInfo() {
        nativeLoadLineData(HSPCore.getInstance().toString(), 0, 0, HSP_GET_LOGIN_INFO);
    }

    public static void GetProfileWithMemberNo(long value, final boolean detail)
	{

		List<Long> memberNos = new ArrayList<Long>();

		memberNos.add(value);

		HSPProfile.loadProfiles(memberNos, new HSPProfile.HSPLoadProfilesCB() {
			public final void onProfilesLoad(List<HSPProfile> profiles, HSPResult hspResult) {
				// The first profile is sent before the result is checked, so native code receives
				// the failure code together with it.
				nativeLoadLineData(profiles.get(0).toString(),hspResult.getCode(),0,HSP_LOAD_USER_PROFILE_WITH_NO);

				// With detail set, each loaded profile also fetches its detailed profile, which
				// arrives in a separate callback under its own flag.
				if(detail)
				{
					if (hspResult.isSuccess())
					{
						for (int i = 0; i< profiles.size(); i++)
						{
							HSPProfile profile = profiles.get(i);
							profile.loadDetailedProfile(new HSPLoadDetailedProfileCB() {
								public void onDetailedProfileLoad(HSPDetailedProfile profile, HSPResult result) {

									nativeLoadLineData(profile.toString(),result.getCode(),0,HSP_LOAD_USER_DETAILED_PROFILE);
								}
							});
						}
					}
				}
			}
		});
	}

    public static void GetProfileWithMemberNos(int key, long value, boolean detail)
	{
		List<Long> memberNos = new ArrayList<Long>();

		// Key 0 loads one member directly; keys 1 and 2 drain the lists that AddList filled under
		// the same keys, so each queued member number is loaded once; any other key loads an empty
		// list.
		switch (key) {
		case 0:
			GetProfileWithMemberNo(value, detail);
			return;
		case 1:
			memberNos.addAll(mPlayedMemberNos);
			mPlayedMemberNos.clear();
			break;
		case 2:
			memberNos.addAll(mAppMemberNos);
			mAppMemberNos.clear();
			break;
		default:
			break;
		}

		for (int i = 0; i < memberNos.size(); i++)
		{
		}

		HSPProfile.loadProfiles(memberNos, new HSPProfile.HSPLoadProfilesCB() {
			public final void onProfilesLoad(List<HSPProfile> profiles, HSPResult hspResult) {
				// The count (flag 4) is sent even when the load failed, and the profiles follow
				// only on success, indexed from 0.
				nativeGetIntData(4, profiles.size());

				if (hspResult.isSuccess())
				{
					for (int i = 0; i < profiles.size(); i++)
					{
						nativeLoadLineData(profiles.get(i).toString(),hspResult.getCode(),i,HSP_LOAD_USER_PROFILE_WITH_NOS);
					}
				}
			}
		});
	}

	public static void GetMyProfile()
	{
        HSPMyProfile.loadMyProfile(new HSPMyProfile.HSPLoadMyProfileCB() {
			public final void onMyProfileLoad(final HSPMyProfile profile, HSPResult res) {
				// The profile text goes to native code before success is checked; the detailed
				// profile is requested only after a successful load.
				nativeLoadLineData(profile.toString(),res.getCode(),0,HSP_GET_MYPROFILE);
				if (res.isSuccess())
				{
					profile.loadDetailedProfile(new HSPLoadDetailedProfileCB() {
						public void onDetailedProfileLoad(HSPDetailedProfile profile, HSPResult result) {
							nativeLoadLineData(profile.toString(),result.getCode(),0,HSP_GET_DETAILED_MYPROFILE);
							result.isSuccess();
						}
					});
				}
			}
        });
	}

	/**
	 * Receives text results; index is the item's position in its batch and flag is one of the
	 * HSP_* constants below.
	 */
	public static native void nativeLoadLineData(String text, int result, int index, int flag);
	/**
	 * Receives counts; the flags used here are 0 friend scores, 1 total friends, 2 members who
	 * played, 3 messages and 4 loaded profiles.
	 */
	public static native void nativeGetIntData(int flag, int count);
	public static native void nativeInit();

    public static void withdrawAccount()
    {
    	loginAPI.withdrawAccount();
    }

    public static void resetAccount()
    {
    	loginAPI.resetAccount();
    }

    public static String GetAuthTicket()
    {
    	return HSPCore.getInstance().getTicket();
    }

    public static String GetGameServerUrl()
    {
    	// Same caching pattern as GetMaintenanceUrl: offline, the previous gameServerUrl (or "")
    	// is returned and the callback updates it for later calls.
    	if(HSPCore.getInstance().getState() == HSPState.HSP_STATE_ONLINE)
    	{
    		gameServerUrl = HSPCore.getInstance().getServiceProperties().getServerAddress(HSPServerName.HSP_SERVERNAME_GAMESVR);
    	}else{
    		final HSPServiceProperties serviceProperties = HSPCore.getInstance().getServiceProperties();
    		serviceProperties.loadServiceProperties(new HSPLoadServicePropertiesCB() {

				@Override
				public void onServicePropertiesLoad(HSPResult result) {
					if(result.isSuccess())
					{
						gameServerUrl = serviceProperties.getServerAddress(HSPServerName.HSP_SERVERNAME_GAMESVR);
					}
				}
			});
    	}
    	return gameServerUrl;
    }

    /**
     * Starts at 100 so the first unauthorized check in IsAccountAuthorized logs in at once.
     */
    static int COUNT = 100;
    public static void SendAppLinkMessageWithMemberNo(String key, String value, String text1, String text2, String text3, String text4, String text5, long no)
    {
        final List<Long> memberNoList = new ArrayList<Long>();
        memberNoList.add(no);

        HSPLine.sendAppLinkMessageWithMemberNo(memberNoList, key, mGameIconURL, text1, text2, text3, text4, text5, new HSPLine.HSPSendAppLinkMessageCB() {

			public void onMessageSend(HSPResult result) {
			}
	    });

    }

    static boolean isAuthorized = false;
    /**
     * Total friend count reported by the last successful friends page; -1 before any page arrives.
     */
    static int totalFriends = -1;

    public static void GetSocialFriendsList(final int startIndex)
    {
		// Requests one page of 200 friends starting at startIndex.
		HSPLine.queryLineFriends(startIndex, 200, new HSPLine.HSPQueryLineFriendsCB () {
			public final void onFriendsReceive(final List<HSPLineProfile> lineFriends, int totalFriends_, HSPResult res) {
				if (res.isSuccess())
				{
					// Indexes continue from startIndex, so native code gets each friend's overall
					// position rather than its position in the page.
					int i = startIndex;

					totalFriends = totalFriends_;

					nativeGetIntData(1, totalFriends);

					for(HSPLineProfile friend : lineFriends)
					{
						nativeLoadLineData(friend.toString(),res.getCode(),i,HSP_GET_SOCIAL_FRIENDS_LIST);

						// Queues each friend's full-size photo URL, parsed from the profile text,
						// and starts a download once the page has been handled.
						mThis.AddImageList(getURL(friend.toString(), false));
						i++;
					}

					mThis.DownloadImage("/data/data/jp.quatenex.SJLGGOLF");

					// COUNT_MAX holds the next start index. Example with 450 friends starting at
					// 0: 200 is at most 450, so page 200 is fetched; 400 is at most 450, so page
					// 400 is fetched; 600 exceeds 450, so paging stops and COUNT_MAX returns to 0.
					// A failed page also resets it.
					if(totalFriends > 0)
						COUNT_MAX = COUNT_MAX + 200;

					if(COUNT_MAX <= totalFriends && totalFriends > 0)
					{
						GetSocialFriendsList(COUNT_MAX);
					}else{
						COUNT_MAX = 0;
					}
				}else{
					COUNT_MAX = 0;
				}
			}
        });
	}

    public static void AddList(int key, long value)
    {
    	switch (key) {
    	case 1:
        	mPlayedMemberNos.add(value);
    		break;
    	case 2:
    		mAppMemberNos.add(value);
    		break;
    	default:
    		break;
    	}
    }

    static int COUNT_MAX = 0;
    public static void RequestMappingToAccount()
    {
    	// IsAccountAuthorized may itself log in and reset COUNT to 0, in which case this second
    	// login is skipped; with a nonzero counter an unauthorized check leads to login here. The
    	// mapping request is sent either way.
    	if(!IsAccountAuthorized() && COUNT != 0){
    		login(true);
    	}

        HSPCore.getInstance().requestMappingToAccount(new HSPRequestMappingToAccountCB() {
        	public final void onIdpIDMap(final HSPResult result) {
        		if(!result.isSuccess())
        		{
        			// Only failures are shown to the user; success is silent.
        			Toast.makeText(gameActivity, "Mapping to account failed. Please try again later!", Toast.LENGTH_LONG).show();
        		}
        	}
        });
    }

	public static void GetMemberPlayedGame(int memberCount)
	{
        // Queries from offset 0 for up to memberCount members of this game; their numbers are sent
        // as text, with the count first under flag 2.
        HSPSocial.queryMembersPlayedGame(HSPCore.getInstance().getGameNo(), 0, memberCount, new HSPQueryMembersPlayedGameCB() {
			public final void onMembersReceive(List<Long> memberGnos, HSPResult hspResult) {

				if(hspResult.isSuccess())
				{
					nativeGetIntData(2, memberGnos.size());

					for(int i = 0; i < memberGnos.size() ; i++)
					{
			            nativeLoadLineData(String.valueOf(memberGnos.get(i)), hspResult.getCode(), i, HSP_GET_MEMBER_PLAYED_GAME);
					}
				}
			}
        });
	}

	public static void RequestServerUTC()
	{
		HSPCore.getInstance().requestServerUTC(new HSPRequestServerUTCCB() {
			public final void onServerUTCReceive(Date date, HSPResult hspResult) {
                if(hspResult.isSuccess())
                {
                	// Sends epoch milliseconds as text under flag 0 (HSP_DEFAULT); the text is ""
                	// if GetTime could not parse the date.
                	nativeLoadLineData(GetTime(date.toString()),hspResult.getCode(),0,0);
                }
			}
		});
	}

    /**
     * Converts Date.toString() text into epoch milliseconds as a decimal string, or "" when both
     * parse attempts fail.
     */
    public static String GetTime(String date)
    {
        Date parsedDate = new Date();
        String fromOffset = "";
        String timeGMT = "";

        if (date.indexOf("-") != -1) { date.indexOf("-"); }
        else { date.indexOf("+");}

        // Only a "+" offset is extracted; with a "-" offset or none, timeGMT stays empty.
        int start = date.indexOf("+");

        if (start != -1)
        {
            // For text of the form "EEE MMM dd HH:mm:ss GMT+hh:mm yyyy", the offset runs up to the
            // next space, giving "+hh:mm".
            fromOffset = date.substring(start, date.length());
            if (fromOffset.indexOf(" ") != -1)
            {
                timeGMT = fromOffset.substring(0, fromOffset.indexOf(" "));
            }
            else
            {
                timeGMT = fromOffset;
            }
        }

        boolean isSuccess = true;
        String result = "";

        try
        {
            // DateFormat.parse reads from the start and ignores trailing text, so appending
            // timeGMT does not stop this parse.
            parsedDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH).parse(date+timeGMT);
        }
        catch (ParseException e)
        {
            isSuccess = false;
        }

        if (!isSuccess)
        {
            // The fallback rebuilds the text: the first 20 characters are "EEE MMM dd HH:mm:ss "
            // (3+1+3+1+2+1+8+1), then "GMT" plus the offset, then the last 5 characters, a space
            // and the four-digit year.
            String target = date.substring(0, 20);
            target = target + "GMT";
            target = target + timeGMT;

            String f_year = date.substring(date.length() - 5, date.length());
            target = target + f_year;

            try
            {
                parsedDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.ENGLISH).parse(target + timeGMT);
            }
            catch (ParseException ex)
            {
                return result;
            }
            result = String.valueOf(parsedDate.getTime());
            return result;
        }
        else
        {
            result = String.valueOf(parsedDate.getTime());
            return result;
        }

    }

    static String mainURL = "";
    static String gameServerUrl = "";

    public static void GetRankings() {

        HSPRanking.loadRankings(
                HSPCore.getInstance().getGameNo(), new HSPLoadRankingsCB() {
            // Each ranking is sent with one reset date per period; the first ranking whose factor
            // equals targetFactor also queries friends' weekly scores, and the loop breaks there,
            // so rankings after it are not sent.
            public final void onRankingsLoad(final List<HSPRanking> rankings, final int targetFactor,
                                             final HSPRankingPeriod rankingPeriod, HSPResult res) {
                if (res.isSuccess()) {
                    for (HSPRanking ranking : rankings) {

                        nativeLoadLineData(ranking.toString(),res.getCode(),0,HSP_GET_RANKING_LIST);
                        List<HSPRankingPeriod> periods = ranking.getPeriods();
                        for(HSPRankingPeriod period : periods)
                        {
                        	  nativeLoadLineData(GetTime(ranking.getResetDate(period).toString()),res.getCode(),0,HSP_RANKING_RESET_DATE);
                        }

                        if (ranking.getFactor() == targetFactor)
                        {

                            ranking.queryScoresByScope(HSPRankingScope.HSP_RANKINGSCOPE_FRIEND,
                                    HSPRankingPeriod.HSP_RANKINGPERIOD_WEEKLY, 1, 30, new HSPQueryScoresByScopeCB() { // 1~30위까지 조회
                                public void onScoresReceive(HSPScore myScore, List<HSPScore> scoresByScope, HSPResult res) {

                                    // The score count and the player's own score are sent before
                                    // the result is checked; the listed scores follow only on
                                    // success, indexed from 0.
                                    nativeGetIntData(0,scoresByScope.size());
                                    nativeLoadLineData(myScore.toString(),res.getCode(),0,HSP_GET_MY_SCORE);

                                    if (res.isSuccess()) {
                                        for (int i = 0; i < scoresByScope.size(); i++) {
                                            HSPScore score = scoresByScope.get(i);
                                            nativeLoadLineData(score.toString(),res.getCode(),i,HSP_GET_TOP_SCORE);
                                        }
                                    }
                                }
                            });
                            break;
                        }
                    }
                }
            }
        });
    }

	/**
	 * Reads a URL out of a profile's toString text: the value after the key up to the next comma,
	 * or to the end of the text; "" when the key is absent.
	 */
	public static String getURL(String profileText, boolean isSmall)
    {
    	String photoKey = "PhotoUrl=";
    	String thumbKey = "ThumbnailPhotoUrl=";

    	String photoURL = "";
    	String thumbURL = "";

    	if(profileText.indexOf(photoKey) != -1)
    	{
    		photoURL = profileText.substring(profileText.indexOf(photoKey)+photoKey.length(), profileText.length());
    		if(photoURL.indexOf(",") != -1)
    		{
    			photoURL = photoURL.substring(0, photoURL.indexOf(","));
    		}

    	}

    	if(profileText.indexOf(thumbKey) != -1)
    	{
    		thumbURL = profileText.substring(profileText.indexOf(thumbKey)+thumbKey.length(), profileText.length());
    		if(thumbURL.indexOf(",") != -1)
    		{
    			thumbURL = thumbURL.substring(0, thumbURL.indexOf(","));
    		}
    	}

    	return isSmall ? thumbURL : photoURL;
    }

    /**
     * Derives the cache file name from a URL. "...?r=abc&w=1" gives "abc_small" and "...?r=abc"
     * gives "abc"; otherwise everything after "/web/" is used, slashes included; with neither
     * marker the name is "".
     */
    public static String getFileName(String url)
    {
    	String name = "";

    	if(url.indexOf("?r=") != -1){
			int start = url.indexOf("?r=");

    		// The "&" search covers the whole URL, not just the part after "?r=".
    		if(url.indexOf("&") != -1)
    		{
    			name = url.substring(start+3, url.indexOf("&"));
    			name = name + "_small";
    		}else{
    			name = url.substring(start+3, url.length());
    		}
    	}else if(url.indexOf("/web/") != -1)
    	{
			int start = url.indexOf("/web/");
    		name = url.substring(start+5, url.length());
    	}
    	return name;
    }

	/**
	 * Inner class, so each task is tied to the HSP instance that creates it; the target folder is
	 * passed as the first execute argument.
	 */
	private class ImageDownloader extends AsyncTask<String, String, Long> {
		final HSP hsp;

		ImageDownloader(HSP hsp) {
			super();
			this.hsp = hsp;
		}

		/**
		 * Returns null on a non-200 status, a missing entity or any exception; otherwise decodes
		 * the body into a Bitmap.
		 */
		private Bitmap downloadBitmap(String bitmapUrl) {
			final DefaultHttpClient client = new DefaultHttpClient();

	        final HttpGet getRequest = new HttpGet(bitmapUrl);

	        try {
	        	HttpResponse response = client.execute(getRequest);
	        	final int statusCode = response.getStatusLine().getStatusCode();
	        	if (statusCode != HttpStatus.SC_OK) {
	                Log.w("ImageDownloader", "Error " + statusCode +
	                        " while retrieving bitmap from " + bitmapUrl);
	                return null;
	            }

	            final HttpEntity entity = response.getEntity();
	            if (entity != null) {
                    InputStream inputStream = null;
                    try {
                            inputStream = entity.getContent();
                            final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                            return bitmap;
                    } finally {
                            if (inputStream != null) {
                                    inputStream.close();
                            }
                            entity.consumeContent();
                    }
	            }
	        }catch(Exception e){
	            getRequest.abort();
	            Log.e("ImageDownloader", "Something went wrong while" +
	                    " retrieving bitmap from " + bitmapUrl + e.toString());
	        } finally {
	            client.getConnectionManager().shutdown();
	        }

	        return null;
		}

		/**
		 * Compares canonical paths, which resolve ".." and links, and requires the folder plus a
		 * separator as prefix, so a sibling like "/a/bc" does not count as inside "/a/b". Any
		 * IOException counts as outside.
		 */
		private boolean isInsideFolder(String folder, String filePath) {
			try {
				String basePath = new File(folder + "/").getCanonicalPath();
				String targetPath = new File(filePath).getCanonicalPath();
				String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
				return targetPath.startsWith(prefix);
			} catch (IOException e) {
				return false;
			}
		}

		/**
		 * folders[0] is the target folder. A snapshot of the static queue is processed and then
		 * removed from it, so URLs added during the run stay queued.
		 */
		@Override
		protected Long doInBackground(String... folders) {

			List<String> urls;
			synchronized (mImageURL) {
				urls = new ArrayList<String>(mImageURL);
			}
			for(int i = 0; i< urls.size(); i++)
			{
				Bitmap bitmap = downloadBitmap(urls.get(i));

				if (bitmap != null)
	            {
					String path = getFileName(urls.get(i));
					// Files are written as <folder>/<name>.png, the same path AddImageList checks
					// before queueing.
					path = folders[0]+"/"+path+".png";

					if (!isInsideFolder(folders[0], path))
					{
						// A name that resolves outside the folder is skipped without writing.
						continue;
					}

					FileOutputStream fos = null;
					   try {
						   fos = new FileOutputStream(path);
					        // PNG is lossless, so the quality value 100 does not change the
					        // output.
					        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
					   } catch (FileNotFoundException e) {
						   Log.e("ImageDownloader", "Could not write " + path);
					   } finally {
						   if (fos != null) {
							   try { fos.close(); } catch (IOException e) { }
						   }
					   }
	            }
			}
			synchronized (mImageURL) {
				// Failed downloads are removed as well and come back only if queued again;
				// removeAll drops every entry equal to a snapshot URL, including one re-queued
				// during the run.
				mImageURL.removeAll(urls);
			}
			return 0L;
		}

		protected void onPostExecute(Long result) {

		}

		protected void onProgressUpdate(String... progress) {

		}
	}

	static Activity gameActivity;
	/**
	 * Delegates to the shared instance rather than this object.
	 */
	public void DownloadImage(String path)
	{
    	mThis.requestDownloadImage(path);
	}

	public void requestDownloadImage(String folder) {
		// A new task is created on each call because an AsyncTask can be executed only once.
		ImageDownloader task = new ImageDownloader(this);
		task.execute(folder);
	}

	public static Activity getActivity() {
		return gameActivity;
	}
	public static void AddImageList(String url)
	{
    	String fileName = getFileName(url);
    	// Checks the same folder and name.png path that ImageDownloader writes to, so images
    	// already on disk are not queued again.
    	boolean isFile = Game.checkFileExist("/data/data/jp.quatenex.SJLGGOLF/"+fileName+".png");

    	int is404 = url.indexOf("/404");
    	// URLs containing "/404" are never queued.
    	if(!isFile && is404 == -1)
    	{
    		synchronized (mImageURL) {
    			mImageURL.add(url);
    		}
    	}
	}

    /**
     * Flag values passed to nativeLoadLineData; each one is the previous plus 1, running from 0 to
     * 13, so inserting or reordering entries renumbers everything after it and native code must
     * use the same numbers.
     */
    public static final int HSP_DEFAULT      = 0;
    public static final int HSP_GET_MYPROFILE = 1;
    public static final int HSP_GET_DETAILED_MYPROFILE = HSP_GET_MYPROFILE + 1;
    public static final int HSP_GET_MEMBER_PLAYED_GAME = HSP_GET_DETAILED_MYPROFILE + 1;
    public static final int HSP_GET_SOCIAL_FRIENDS_LIST = HSP_GET_MEMBER_PLAYED_GAME + 1;
    public static final int HSP_GET_LOGIN_INFO = HSP_GET_SOCIAL_FRIENDS_LIST + 1;
    public static final int HSP_GET_RANKING_LIST = HSP_GET_LOGIN_INFO + 1;
    public static final int HSP_GET_MY_SCORE = HSP_GET_RANKING_LIST + 1;
    public static final int HSP_GET_TOP_SCORE = HSP_GET_MY_SCORE + 1;
    public static final int HSP_LOAD_USER_DETAILED_PROFILE = HSP_GET_TOP_SCORE + 1;
    public static final int HSP_LOAD_USER_PROFILE_WITH_NO = HSP_LOAD_USER_DETAILED_PROFILE + 1;
    public static final int HSP_LOAD_USER_PROFILE_WITH_NOS = HSP_LOAD_USER_PROFILE_WITH_NO + 1;
    public static final int HSP_LOAD_INCOMMING_MESSAGE = HSP_LOAD_USER_PROFILE_WITH_NOS + 1;
    public static final int HSP_RANKING_RESET_DATE = HSP_LOAD_INCOMMING_MESSAGE + 1;
}
