/*
 * Builds the LINE welcome screen and routes a tap either into LINE login or into a guest-play
 * confirmation chain, both of which end by launching the shared terms view with an authType
 * parameter. Portrait and landscape layouts are both loaded, wired and themed once in the
 * constructor, and onRotate only swaps which one is shown. The two click handlers, the dialog
 * listeners and onResume share one monitor object and the mIsProcessing flag, which blocks a
 * second flow from starting while one is open. onResume and onPause also lock and unlock
 * HSPInternalState around the screen's visible life.
 */
package com.ixrorio.hsp.auth.login.line.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.ixrorio.hsp.HSPCore;
import com.ixrorio.hsp.auth.login.HSPLoginService;
import com.ixrorio.hsp.auth.login.LoginService;
import com.ixrorio.hsp.auth.login.line.LineLoginService;
import com.ixrorio.hsp.core.HSPInternalState;
import com.ixrorio.hsp.ui.ContentViewContainer;
import com.ixrorio.hsp.ui.DeviceController;
import com.ixrorio.hsp.ui.DialogManager;
import com.ixrorio.hsp.ui.HSPUiFactory;
import com.ixrorio.hsp.ui.HSPUiLauncher;
import com.ixrorio.hsp.ui.HSPUiUri;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.ui.view.HSPUiTheme;
import com.ixrorio.hsp.util.AppUtil;
import com.ixrorio.hsp.util.Log;

/**
 * Screen container whose content is swapped between two prebuilt layouts; every view lookup
 * depends on tags that must exist in both layout resources.
 */
public class LineWelcomeView extends ContentViewContainer
{
    private static final String TAG = "LineWelcomeView";

    /**
     * Both layouts are kept for the whole life of the screen, so listeners and theme values set on
     * them survive rotations without rebuilding.
     */
    private final View mPortView;
    private final View mLandView;

    /**
     * Static and shared by every instance, so the authType set just before each launch is what the
     * terms view receives.
     */
    static final HSPUiUri sLineGameTermsView;
    static
    {
        // Runs once when the class loads, registering the terms view under this action name before
        // any instance can launch it.
        sLineGameTermsView = HSPUiFactory.registerUiUri("auth.login.line.terms", LineGameTermsView.class.getName());

        // Set once here and never changed, unlike authType, which is rewritten on every launch.
        sLineGameTermsView.setParameter("_gnbShow", "false");
        sLineGameTermsView.setParameter("_topbarShow", "false");
    }

    public LineWelcomeView(HSPUiUri uri)
    {
        super(uri);

        Log.d(TAG, "LineWelcomeView");

        // 라인 로그인 방식 설정
        HSPLoginService.setWelcomeLogin(false);

        // Layouts are fetched by resource name; each must contain the line connect button, its
        // text and the guest play text tags, or the later lookups return null and the calls on
        // them fail.
        mPortView = ResourceUtil.getLayout("hsp_auth_line_welcome_port");
        mLandView = ResourceUtil.getLayout("hsp_auth_line_welcome_land");

        // Case-insensitive, so "AUTH.WELCOME" also counts; any other action, or a null one, hides
        // the guest play button.
        boolean welcomeViewAction = "auth.welcome".equalsIgnoreCase(uri.getAction());

        // Both orientations get identical listeners, so a tap behaves the same whichever layout is
        // showing.
        initView(mPortView, welcomeViewAction);
        initView(mLandView, welcomeViewAction);

        // Sets the fullscreen flag on the host activity's window, not only on this view.
        Activity activity = ResourceUtil.getActivity();

        // hide notification bar.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Must run after the layouts are loaded, since it looks up views inside both of them.
        applyUiTheme();

        // Picks the starting layout; without this call no content view would be set until the
        // first rotation.
        this.onRotate(DeviceController.getOrientation());
    }

    private void applyUiTheme()
    {
        // Background views are cast to ImageView, so the layouts must use an ImageView or subclass
        // under this tag.
        ImageView portBgView = (ImageView) mPortView.findViewWithTag("hsp.auth.line.welcome.background");
        ImageView landBgView = (ImageView) mLandView.findViewWithTag("hsp.auth.line.welcome.background");

        View portLineConnectButton = mPortView.findViewWithTag("hsp.auth.line.welcome.line.connect.button");
        View landLineConnectButton = mLandView.findViewWithTag("hsp.auth.line.welcome.line.connect.button");

        TextView portLineConnectText = (TextView) mPortView.findViewWithTag("hsp.auth.line.welcome.line.connect.button.text");
        TextView landLineConnectText = (TextView) mLandView.findViewWithTag("hsp.auth.line.welcome.line.connect.button.text");

        TextView portGuestPlayText = (TextView) mPortView.findViewWithTag("hsp.auth.line.welcome.guest.play.button.text");
        TextView landGuestPlayText = (TextView) mLandView.findViewWithTag("hsp.auth.line.welcome.guest.play.button.text");

        // Each theme lookup below is optional: a null value leaves the layout's own image, scale
        // type or color in place.
        LineWelcomeViewTheme theme = new LineWelcomeViewTheme(this);

        //portrait mode background image
        {
            String imagePath = theme.getBackgroundImagePort();
            if (null != imagePath) {
                Drawable drawable = ResourceUtil.getDrawable(imagePath);
                if (null != drawable) {
                    portBgView.setImageDrawable(drawable);
                }
            }
        }

        //portrait mode background image scale type
        {
            String typeString = theme.getBackgroundImageScaleTypePort();
            if (null != typeString) {
                // A null result from getScaleType leaves the layout's scale type unchanged rather
                // than resetting it.
                ScaleType type = HSPUiTheme.getScaleType(typeString);
                if (null != type) {
                    portBgView.setScaleType(type);
                }
            }
        }
    
        //portrait mode background color
        {
            String colorString = theme.getBackgroundColorPort();
            if (null != colorString) {
                // The color fills the view behind its image, so it shows wherever the scaled
                // picture leaves gaps, e.g. the bars around a FIT_CENTER image; Color.parseColor
                // takes forms such as "#RRGGBB" or "#AARRGGBB", so "#80000000" gives
                // half-transparent black.
                portBgView.setBackgroundColor(Color.parseColor(colorString));
            }
        }
        
        //landscape mode background image
        {
            String imagePath = theme.getBackgroundImageLand();
            if (null != imagePath) {
                Drawable drawable = ResourceUtil.getDrawable(imagePath);
                if (null != drawable) {
                    landBgView.setImageDrawable(drawable);
                }
            }
        }
        
        //landscape mode background image scale type
        {
            String typeString = theme.getBackgroundImageScaleTypeLand();
            if (null != typeString) {
                ScaleType type = HSPUiTheme.getScaleType(typeString);
                if (null != type) {
                    landBgView.setScaleType(type);
                }
            }
        }       
        
        //landscape mode background color
        {
            String colorString = theme.getBackgroundColorLand();
            if (null != colorString) {
                landBgView.setBackgroundColor(Color.parseColor(colorString));
            }
        }       
        
        //Line 연결 버튼 배경 이미지
        {
            String imagePath = theme.getLineConnectButtonBackgroundImage();
            if (null != imagePath) {
                Drawable drawable = ResourceUtil.getDrawable(imagePath);
                if (null != drawable) {
                    // The same Drawable instance is set on both buttons, so they share its state.
                    portLineConnectButton.setBackgroundDrawable(drawable);
                    landLineConnectButton.setBackgroundDrawable(drawable);
                    
                    // Padding is applied after the background because setting a background
                    // drawable can replace the view's padding with the drawable's own; the 13 is
                    // raw pixels, not density-scaled.
                    portLineConnectButton.setPadding(0, 0, 0, 13);
                    landLineConnectButton.setPadding(0, 0, 0, 13);
                }
            }
        }        

        // Line 연결 텍스트 색 
        {
            String colorString = theme.getLineConnectButtonTextColor();
            if (null != colorString) {
                // Parsed once and applied to both orientations so they never differ.
                int color = Color.parseColor(colorString);
                
                portLineConnectText.setTextColor(color);
                landLineConnectText.setTextColor(color);
            }
        }

        // Line 연결 텍스트 그림자 색
        {
            String colorString = theme.getLineConnectButtonTextShadowColor();
            if (null != colorString) {
                int color = Color.parseColor(colorString);
                portLineConnectText.setShadowLayer(0, 0, 1, color);
                landLineConnectText.setShadowLayer(0, 0, 1, color);
            }
        }
        
        // 게스트 플레이 버튼 텍스트 색
        {
            String colorString = theme.getGuestPlayButtonTextColor();
            if (null != colorString) {
                int color = Color.parseColor(colorString);
                portGuestPlayText.setTextColor(color);
                landGuestPlayText.setTextColor(color);
            }
        }
        
        // 게스트 플레이 버튼 텍스트 그림자 색
        {
            String colorString = theme.getGuestPlayButtonTextShadowColor();
            if (null != colorString) {
                int color = Color.parseColor(colorString);
                portGuestPlayText.setShadowLayer(0, 0, 1, color);
                landGuestPlayText.setShadowLayer(0, 0, 1, color);
            }
        }
    }

    /**
     * View 초기화
     * 
     * @param contentView
     *            Line 환영화면 view.
     * @param showGuestLoginButton
     *            게스트 로그인 버튼 사용 여부
     */
    private void initView(View contentView, boolean showGuestLoginButton)
    {
        // 라인 로그인 버튼 콜백
        contentView.findViewWithTag("hsp.auth.line.welcome.line.connect.button")
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.d(TAG, "Line Connect");

                        // 두번 눌렸을 경우 중복 처리 되지 않도록 한다.
                        synchronized (lock) {
                            // Ignored while a guest flow is open or the terms view is launched.
                            // onGuestLogin and lineLogin's launch set mIsProcessing; a cancel, a
                            // button of the install dialog or a resume clears it.
                            if (!mIsProcessing) {
                                lineLogin();
                            }
                        }
                    }
                });

        // 게스트 플레이, 환영화면일 경우만 사용
        if (showGuestLoginButton) {
            // The guest entry point is the text view itself, so the tap target is the text's
            // bounds.
            View view = contentView.findViewWithTag("hsp.auth.line.welcome.guest.play.button.text");
            view.setVisibility(View.VISIBLE);
            // 게스트 플레이 버튼 콜백
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d(TAG, "Guest Play");

                    // 두번 눌렸을 경우 중복 처리 되지 않도록 한다.
                    synchronized (lock) {
                        if (!mIsProcessing) {
                            onGuestLogin();
                        }
                    }
                }
            });
        }
        else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the rest of
            // the screen does not shift between welcome and non-welcome actions.
            contentView.findViewWithTag("hsp.auth.line.welcome.guest.play.button.text")
                    .setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Used only as a monitor for the click handlers, the dialog listeners and onResume.
     */
    final Object[] lock = new Object[0];
    /**
     * True from the moment a guest flow or a terms launch begins; while true, both buttons ignore
     * taps.
     */
    boolean mIsProcessing = false;

    /**
     * Line 로그인을 시작한다. Line 앱으로 인증할 수 없고 이메일 로그인도 사용할 수 없으면
     * Line 앱 설치 안내 창을 띄우고, 그렇지 않으면 약관 화면을 실행한다.
     */
    final void lineLogin()
    {
        // The install prompt appears only when both routes are unavailable; with email login
        // enabled the terms view opens even if LINE cannot authorize.
        if (!LineLoginService.isEnableEmailLogin() && !LineLoginService.canAuthorize()) {
            final OnClickListener confirmListener = new OnClickListener() {
                public void onClick(DialogInterface dialog, int which) 
                {
                    synchronized(lock) {
                        mIsProcessing = false;
                        // In this branch mIsProcessing is left as it was, so a call from a button
                        // tap leaves taps enabled while the dialog is up, whereas a call from the
                        // guest dialog keeps them blocked until a dialog button clears the flag.
                        HSPCore core = HSPCore.getInstance();

                        // TextUtils.isEmpty below treats both a missing (null) and an empty value
                        // as unset.
                        String line_app_install_link_url = core.getConfiguration().getConfigurationItem("HSP_LINE_APP_INSTALL_LINK_URL");

                        // 설치 링크가 설정되어 있지 않으면 스토어를 실행한다.
                        if(TextUtils.isEmpty(line_app_install_link_url)) {
                            LineLoginService.launchStore();
                        }
                        else {
                            // A configured link is opened with the default viewer instead of the
                            // store.
                            AppUtil.launchDefaultViewer(Uri.parse(line_app_install_link_url));
                        }
                    }
                }
            };

            final OnClickListener cancelListener = new OnClickListener() {
                public void onClick(DialogInterface dialog, int which)
                {
                    synchronized(lock) {
                        // Cancel clears the flag, so both buttons respond again once the dialog is
                        // gone.
                        mIsProcessing = false;
                        dialog.dismiss();
                    }
                }
            };

            // Shown with the default OK and Cancel labels, unlike the guest dialogs, which pass
            // their own button texts.
            DialogManager.showAlertDialogWithOkCancelButton(
                    ResourceUtil.getString("hsp.auth.line.notinstalled.app.alert"), 
                    confirmListener,
                    cancelListener
                );
        } 
        else {
            // Set before the launch so a tap arriving while the terms view opens is ignored;
            // onResume clears it when this screen returns.
            mIsProcessing = true;
            // Written just before each launch because the URI is static and the previous flow may
            // have left "GuestPlay" in it.
            sLineGameTermsView.setParameter("authType", "LineLogin");
            HSPUiLauncher.getInstance().launch(sLineGameTermsView);
        }
    }

    /**
     * 게스트 로그인 시작. 게스트 사용 여부를 확인 후, 사용 동의 과정 진행
     */
    final void onGuestLogin()
    {
        // Stays true while either guest dialog is up and after the terms view is launched. Only
        // the final cancel, the install dialog or a resume of this screen resets it.
        mIsProcessing = true;

        // The first choice offers LINE connect as the positive button and guest play as the
        // second, so a guest can still switch to LINE from here.
        DialogManager.showAlertDialogWithOkCancelButton(
                ResourceUtil.getString("hsp.auth.line.guest.play.alert"),
                ResourceUtil.getString("hsp.auth.line.line.connect"),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        synchronized(lock) {
                            // Called with mIsProcessing already true; lineLogin does not check the
                            // flag, so this path proceeds, and its terms launch sets the flag to
                            // true again.
                            lineLogin();
                        }
                    }
                },
                ResourceUtil.getString("hsp.auth.line.guest.play"),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        synchronized(lock) {
                            // Continues to a second confirmation rather than launching directly;
                            // the flag stays true across both dialogs.
                            oneMoreGuestLoginCheck();
                        }
                    }
                }
        );
    }

    /**
     * 게스트 로그인 최종 확인 창
     */
    final void oneMoreGuestLoginCheck()
    {
        DialogManager.showAlertDialogWithOkCancelButton(
                ResourceUtil.getString("hsp.auth.line.guest.play.gamedata.alert"),
                ResourceUtil.getString("hsp.auth.line.game.terms.allow"),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        // Marks the launch as a guest flow; the flag stays true until this screen
                        // resumes.
                        sLineGameTermsView.setParameter("authType", "GuestPlay");
                        HSPUiLauncher.getInstance().launch(sLineGameTermsView);
                    }
                },
                ResourceUtil.getString("hsp.auth.line.game.terms.cancel"),
                new OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The only guest-side exit that re-enables the buttons before the screen
                        // resumes.
                        mIsProcessing = false; // 처리 중 상태 해제
                        dialog.dismiss();
                    }
                }
        );
    }

    @Override
    protected void onPause()
    {
        Log.d( TAG, "onPause => " + HSPInternalState.isLock() );
        super.onPause();
        // Releases the internal lock that onResume took, so other screens can acquire it while
        // this one is hidden.
        HSPInternalState.unlock();
    }   

    @Override
    protected void onResume()
    {
        Log.d( TAG, "onResume => " + HSPInternalState.isLock() );

        synchronized (lock) {
            // Returning to this screen ends any flow that was open, such as a terms view closed
            // with back, so the buttons work again.
            mIsProcessing = false;
        }

        // If a login is still running when the screen comes back, the progress dialog is shown
        // again.
        if(LoginService.getLoginService().isLoginProcessing()) {
            DialogManager.showProgressDialog(false);
        }

        // Checked first so a lock already held is not taken twice.
        if(!HSPInternalState.isLock()) {
            HSPInternalState.lock();
        }
    }   

    @Override
    protected void onRotate(int orientation)
    {
        // Any value other than portrait, including an undefined orientation, selects the landscape
        // layout.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            setView(mPortView);
        } else {
            setView(mLandView);
        }
    }
}
