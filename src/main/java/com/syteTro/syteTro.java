/*
 * Runs a Cocos2d-x game activity that loads the native "game" library and connects native game
 * code to Android services: Umeng analytics events, ad banner and interstitial control, a rating
 * dialog, an exit confirmation, browser links, and Facebook follow and unfollow through Graph
 * requests. Native code calls withGold or initwithGold, which post a message code to the static
 * Handler built in onCreate, and the handler dispatches each code on the main thread. Results go
 * back to native code through setActionId, setupDateActionId and setDayofMonth. A follow request
 * needs an open session; without one, login starts and onSessionStateChange resends the request
 * chosen by m_unfollowPending.
 */
package com.syteTro;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.GoogleAd.GoogleIncAdView;
import app.score.TipScoreDialog;

import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.google.ads.AdSize;
import com.umeng.analytics.game.UMGameAgent;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class syteTro extends Cocos2dxActivity implements Cocos2dxGLSurfaceView.onKeyBackTapInterface {

	private static final String LOG_TAG = syteTro.class.getSimpleName();
	private static final String PUBLISH_AD_ID = "YOUR_ADMOB_AD_UNIT_ID";
	static {
		// Runs when the class loads, so the native methods below are bound before any of them can
		// be called.
		System.loadLibrary("game");
	}

	/**
	 * Set only by onSessionStateChange once a session opens; the follow methods need it open, and
	 * fbLogout closes it.
	 */
	private Session session;
    private UiLifecycleHelper uiHelper;
    /**
     * Picks the request that onSessionStateChange resends after login: true deletes the stored
     * action, false posts a new follow.
     */
    private boolean m_unfollowPending = false;
    /**
     * Holds the action id from message 17, so the delete can be retried with the same id after
     * login.
     */
    private String f_actionId = "";

    private native void exitApp();
    public native void setActionId(String actionId);
    public native void setDayofMonth(int currDays, int maxDays);
    public native void setupDateActionId();

	/**
	 * Assigned in onCreate, so withGold and initwithGold must not be called before onCreate has
	 * run.
	 */
	private static Handler mHandler;
	public static Object getInstance() {
        return syteTro.getContext();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        // The callback field is initialized with the instance, before onCreate runs, so the helper
        // receives a non-null listener.
        uiHelper = new UiLifecycleHelper(this, callback);
        uiHelper.onCreate(savedInstanceState);

		// umeng APP Collct
		UMGameAgent.setDebugMode(true)	;
        UMGameAgent.init(this);	

        // Registers this activity so a back-key tap reaches onKeyBackTap.
        Cocos2dxGLSurfaceView.getInstance().addKeyBackTapEventListener(this);
        // The dialog must exist before showExitDialog runs; if it is null, message 99 and back
        // taps show nothing.
        initDialog();
		TipScoreDialog.GetSingleTon().addScoreContext(this);
		// Codes 0 to 9 send fixed analytics labels, 10 reports the date again, 12 to 15 drive ads
		// and the rating dialog, 16 and 17 follow and unfollow, and 18 and 19 open the browser.
		// Any other code, 11 among them, does nothing.
		mHandler = new Handler()
		{
			public void handleMessage(Message message)
			{
				super.handleMessage(message);
				switch(message.what)
                {
                case 0:
                	sendCustomEvent("user_count_lv2");
                    break;
                    
                case 1:
                	sendCustomEvent("user_count_lv4");
                	break;
                	
                case 2:
                    sendCustomEvent("user_count_all");
                    break;

                case 3:
                	sendCustomEvent("user_count_3days");
                	break;

                case 4:
                	sendCustomEvent("user_count_7days");
                	break;

                case 5:
                	sendCustomEvent("user_count_chest_lv1");
                	break;

                case 6:
                	sendCustomEvent("user_count_chest_lv2");
                	break;

                case 7:
                	sendCustomEvent("user_count_chest_lv3");
                	break;
                case 8:
                	sendCustomEvent("user_count_chest_lv4");
                	break;
                case 9:
                	sendCustomEvent("user_count_chest_lv5");
                	break;
                case 10:
                    judgeDays();
                    break;
                case 99:
                	showExitDialog();
                	break;
                case 12:
                	GoogleIncAdView.GetSingleTon().showAdmob();
                	break;
                case 13:
                	GoogleIncAdView.GetSingleTon().hideAdmob();
                	break;
                case 14:
                	GoogleIncAdView.GetSingleTon().showInterstitialAdView();
                	break;
                case 15:
                	TipScoreDialog.GetSingleTon().showRateScoreDialog();
                	break;
                case 16:
                	followsFBClient();
                	break;
                case 17:
                    // Only this case reads message.obj, and it expects the String posted by
                    // initwithGold.
                    f_actionId = (String)message.obj;
                	followsdelFBclient(f_actionId);
                	break;
                case 18:
                	openWebsite();
                	break;
                case 19:
                	gofacebookaddress();
                	break;
                }
                
			}
		};
		// Sends the day of the month to native code once at startup; message 10 can send it again
		// later.
		judgeDays();
		GoogleIncAdView.GetSingleTon().initActivity(this, PUBLISH_AD_ID, RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL, AdSize.BANNER);
	}

    protected void onResume() {
        super.onResume();
        uiHelper.onResume();
		UMGameAgent.onResume(this);
    }

    protected void onPause() {
        super.onPause();
        uiHelper.onPause();
		UMGameAgent.onPause(this);	
    }
	
	private void sendCustomEvent(final String label) {
		UMGameAgent.onEvent(getApplicationContext(), label);
		// Flushes after every event, so each label is sent right away instead of waiting in the
		// batch.
		UMGameAgent.flush(getApplicationContext());
	}

	public void withGold(int id, int idc) {
		// sendToTarget puts the message on the handler's queue, so this can be called from any
		// thread; idc travels as obj, which no Integer-reading case uses.
		mHandler.obtainMessage(id, Integer.valueOf(idc)).sendToTarget();
	}

	public void judgeDays() {
        Calendar calendar = Calendar.getInstance(Locale.ENGLISH);
        int currDays = calendar.get(Calendar.DATE);
        // getActualMaximum gives the length of the current month. On 15 February in a non-leap
        // year this passes (15, 28).
        int maxDays = calendar.getActualMaximum(Calendar.DATE);
        setDayofMonth(currDays, maxDays);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
        uiHelper.onDestroy();

        // Closes the Facebook session and clears its token, so the next launch must log in again.
        fbLogout();

		GoogleIncAdView.GetSingleTon().ondestroyAdview();

        m_alert = null;

        TipScoreDialog.GetSingleTon().destroyDialog();

        UMGameAgent.onKillProcess(this);

        // Native teardown runs after every Java-side cleanup; System.exit then ends the process,
        // so nothing after this point runs.
        exitApp();

        System.exit(0);
        
	}


    @Override
    public void onKeyBackTap() {
        // Dismissing first makes the not-showing check in showExitDialog pass, so a back tap
        // always ends with the dialog on screen.
        dismissExitDialog();
        showExitDialog();
    }
	
	private AlertDialog m_alert;

	private void showExitDialog() {
		// Does nothing if the dialog was never built or is already showing.
		if (m_alert != null && !m_alert.isShowing()){
			m_alert.show();
		}
	}

	@SuppressWarnings("deprecation")
	private void dismissExitDialog() {
		if (m_alert != null && m_alert.isShowing()){
			m_alert.dismiss();
		}
	}

	private void initDialog() {

		// The guard builds the dialog at most once per activity.
		if (m_alert == null) {
			m_alert = new AlertDialog.Builder(this)
			            .setTitle("Alert")
			            .setMessage("Are you sure to exit？")
			            .setPositiveButton("sure", new DialogInterface.OnClickListener() {
   
			        	@Override
			        	public void onClick(DialogInterface dialog, int which) {

			        		       dismissExitDialog();
			        		       // finish leads to onDestroy, which ends the whole process.
			        		       finish();
	
			        	}
			            })
			            .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
			        	@Override
			        	public void onClick(DialogInterface dialog, int which) {
			        		dismissExitDialog();
			        	}
			            })
			            .create();
		}
	}

    private void followsFBClient() 
    {
        if (session != null && session.isOpened()) 
        {
            Bundle params = new Bundle();
            String profileId="YOUR_FACEBOOK_PROFILE_ID";
            params.putString("profile",  profileId);
            
            new Request(session,
                    "me/og.follows",
                    params,
                    HttpMethod.POST,
                    new Request.Callback() 
                    {
                        public void onCompleted(Response response) {
                            if (response != null)
                            {
                                if (response.getError() != null)
                                {
                                	
                                } 
                                else
                                {
                                	showTipMessage("follow ok");
                                	// If the response has no "id", the JSONException is caught and
                                	// native code never receives an action id.
                                	JSONObject innerGraphObject = response.getGraphObject().getInnerJSONObject();
                                    try 
                                    {
                                        final String actionId = innerGraphObject.getString("id");
                                        // queueEvent runs the native call on the GL thread instead
                                        // of the thread that delivers the callback.
                                        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

									        @Override
									        public void run() {
                                                syteTro.this.setActionId(actionId);                                
									        }

									    });
                                        
                                    } catch (JSONException e)
                                    {
                                    }
                                }
                            }
                        }
                    }).executeAsync();
       
        } else {
            // false makes the post-login retry send a follow.
            m_unfollowPending = false;
        	onClickLogin();
        }
    
    }
    
    private void followsdelFBclient(String actionId) 
    {
        if (session != null && session.isOpened()) 
        {
            Bundle params = new Bundle();
      
            String profileId="YOUR_FACEBOOK_PROFILE_ID";
            params.putString("profile",  profileId);
            // The action id is used as the Graph path, so a DELETE on it removes the follow action
            // created earlier.
            new Request(session,
                    actionId,
                    params,
                    HttpMethod.DELETE,
                    new Request.Callback() 
                    {
                        public void onCompleted(Response response) {
                            if (response != null)
                            {
                                if (response.getError() != null)
                                {
                                	
                                } 
                                else
                                {
                                	showTipMessage("follow del ok");
                                    Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

								        @Override
								        public void run() {
                                            // Tells native code the follow action was removed.
                                            syteTro.this.setupDateActionId();                                
								        }

								    });
                                    
                                }
                            }
                        }
                    }).executeAsync();
       
        } else {
            // true makes the post-login retry delete f_actionId.
            m_unfollowPending = true;
            onClickLogin();

        }
    
    }

    private void showTipMessage(String msg)
    {
         Toast.makeText(syteTro.getContext(),msg, Toast.LENGTH_SHORT).show();
    }
    
    /**
     * Whenever the session reaches an opened state, the request picked by m_unfollowPending is sent again.
     */
    private void onSessionStateChange(Session session, SessionState state, Exception exception) {
    	
        // Every transition into an opened state sends a request again, not only the first login; a
        // closed state only shows a toast.
        if (state.isOpened())
        {
            this.session = session;
            if (m_unfollowPending) {
            	followsdelFBclient(f_actionId);
            }else{
            	followsFBClient();
            }
            Toast.makeText(getApplicationContext(), "login success", Toast.LENGTH_LONG).show();
        
        } 
        else if (state.isClosed())
        {
            Toast.makeText(getApplicationContext(), "Logged out", Toast.LENGTH_LONG).show();
        }
    }
    
    Session.StatusCallback callback = new Session.StatusCallback()
    {
        public void call(Session session, SessionState state, Exception exception)
        {
            onSessionStateChange(session, state, exception);
        }
    };

    
    private void onClickLogin() {
    	Session session = Session.getActiveSession(); 
        // A session that is neither opened nor closed is opened for reading with basic_info.
        // Otherwise openActiveSession replaces it, with the login UI allowed by the true argument.
        if (!session.isOpened() && !session.isClosed())
        {
            Session.OpenRequest req = new Session.OpenRequest(this);
            req.setPermissions(Arrays.asList("basic_info"));
            req.setCallback(callback);
            session.openForRead(req);
            Log.e("facebook logo = ", "1");
        }else
        {
		    Session.openActiveSession(this, true, callback);
		    Log.e("facebook logo = ", "2");
        }
    }

    private void gofacebookaddress(){
    	Intent intent =new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/examplestudio"));
    	startActivity(intent);
    }
    
    private void fbLogout()
    {
        // session is null if no session opened during this run, and then there is nothing to
        // close.
        if (session != null)
            session.closeAndClearTokenInformation();
    }

	public void initwithGold(int id, String aId) {
		// Posts aId as obj; this is how code 17 gets the action id it casts to String.
		mHandler.obtainMessage(id, aId).sendToTarget();
	}
	
	private void openWebsite(){
		Intent intent =new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.examplestudio.example"));
    	startActivity(intent);		
	}
}
