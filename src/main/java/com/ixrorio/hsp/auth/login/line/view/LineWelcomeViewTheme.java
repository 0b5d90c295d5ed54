package com.ixrorio.hsp.auth.login.line.view;

import com.ixrorio.hsp.ui.view.HSPUiTheme;

/**
 * Line 환영화면 테마
 */
class LineWelcomeViewTheme
{
    final LineWelcomeView welcomeView;
    private final HSPUiTheme theme;

    /**
     * Each instance builds its own HSPUiTheme. The getters below only read items from it by fixed
     * key.
     */
    LineWelcomeViewTheme(LineWelcomeView welcomeView)
    {
        this.welcomeView = welcomeView;
        this.theme       = new HSPUiTheme();
    }

    /**
     * portrait mode background image
     * 
     * @return "LINE_WELCOME_VIEW_BACKGROUND_IMAGE_PORT"
     */
    String getBackgroundImagePort() {
        // Every getter returns null when the item is not set. LineWelcomeView treats null as "keep
        // the layout default", so a new getter needs the same null check at its caller.
        return theme.getUiThemeItem("LINE_WELCOME_VIEW_BACKGROUND_IMAGE_PORT");
    }
    
    /**
     * portrait mode background image scale type.
     * 
     * @return LINE_WELCOME_VIEW_BACKGROUND_IMAGE_SCALE_TYPE_PORT
     */
    
    String getBackgroundImageScaleTypePort() {
        // Returns the raw name. LineWelcomeView maps it with HSPUiTheme.getScaleType and skips it
        // when that yields null.
        return theme.getUiThemeItem("LINE_WELCOME_VIEW_BACKGROUND_IMAGE_SCALE_TYPE_PORT");
    }
    
    /**
     * portrait mode background color.
     * 
     * @return "LINE_WELCOME_VIEW_BACKGROUND_COLOR_PORT"
     */
    String getBackgroundColorPort() {
        // Color items go straight to Color.parseColor, so they must be in a form it accepts, such
        // as "#RRGGBB" or "#AARRGGBB".
        return theme.getUiThemeItem("LINE_WELCOME_VIEW_BACKGROUND_COLOR_PORT");
    }
    
    
    /**
     * landscape mode background image
     * 
     * @return "LINE_WELCOME_VIEW_BACKGROUND_IMAGE_LAND"
     */
    String getBackgroundImageLand() {
        return theme.getUiThemeItem("LINE_WELCOME_VIEW_BACKGROUND_IMAGE_LAND");
    }
    
    /**
     * landscape mode background image scale type
     * 
     * @return "LINE_WELCOME_VIEW_BACKGROUND_IMAGE_SCALE_TYPE_LAND"
     */
    String getBackgroundImageScaleTypeLand() {
        return theme.getUiThemeItem("LINE_WELCOME_VIEW_BACKGROUND_IMAGE_SCALE_TYPE_LAND");
    }
    
    /**
     * lanscape mode background color.
     * 
     * @return "LINE_WELCOME_VIEW_BACKGROUND_COLOR_LAND"
     */
    String getBackgroundColorLand() {
        return theme.getUiThemeItem("LINE_WELCOME_VIEW_BACKGROUND_COLOR_LAND");
    }    

    /**
     * Line 연결 버튼 텍스트 색
     * 
     * @return "LINE_WELCOME_VIEW_LINE_CONNECT_BUTTON_TEXT_COLOR"
     */
    String getLineConnectButtonTextColor() {
        return theme.getUiThemeItem("LINE_WELCOME_VIEW_LINE_CONNECT_BUTTON_TEXT_COLOR");
    }
    
    /**
     * Line 연결 버튼 텍스트 그림자 색
     * 
     * @return "LINE_WELCOME_VIEW_LINE_CONNECT_BUTTON_TEXT_SHADOW_COLOR"
     */
    String getLineConnectButtonTextShadowColor() {
        return theme.getUiThemeItem("LINE_WELCOME_VIEW_LINE_CONNECT_BUTTON_TEXT_SHADOW_COLOR");
    }
    
    /**
     * Line 연결 버튼 배경 이미지
     * 
     * @return "LINE_WELCOME_VIEW_LINE_CONNECT_BUTTON_BACKGROUND_IMAGE"
     */
    String getLineConnectButtonBackgroundImage() {
        // One image serves both orientations. When it resolves, the button also gets the 13 px
        // bottom padding.
        return theme.getUiThemeItem("LINE_WELCOME_VIEW_LINE_CONNECT_BUTTON_BACKGROUND_IMAGE");
    }
    
    /**
     * 게스트 플레이 버튼 텍스트 색
     * 
     * @return "LINE_WELCOME_VIEW_GUEST_PLAY_BUTTON_TEXT_COLOR"
     */
    String getGuestPlayButtonTextColor() {
        return theme.getUiThemeItem("LINE_WELCOME_VIEW_GUEST_PLAY_BUTTON_TEXT_COLOR");
    }
    
    /**
     * 게스트 플레이 버튼 텍스트 그림자 색 
     * 
     * @return "LINE_WELCOME_VIEW_GUEST_PLAY_BUTTON_TEXT_SHADOW_COLOR"
     */
    String getGuestPlayButtonTextShadowColor() {
        return theme.getUiThemeItem("LINE_WELCOME_VIEW_GUEST_PLAY_BUTTON_TEXT_SHADOW_COLOR");
    }    
    
    /**
     * 게스트 플레이 버튼 배경 이미지(사용여부 X)
     * 
     * @return "LINE_WELCOME_VIEW_GUEST_PLAY_BUTTON_BACKGROUND_IMAGE"
     */
    String getGuestPlayButtonBackgroundImage() {
        return theme.getUiThemeItem("LINE_WELCOME_VIEW_GUEST_PLAY_BUTTON_BACKGROUND_IMAGE");
    }        
}
