package com.ixrorio.hsp.core;

import android.content.Context;

import com.ixrorio.hsp.HSPConfiguration;
import com.ixrorio.hsp.auth.lnc.HSPLaunchingService;
import com.ixrorio.hsp.auth.login.SilosLoginService;
import com.ixrorio.hsp.auth.login.line.LineLoginService;
import com.ixrorio.hsp.nelo.NeloService;
import com.ixrorio.hsp.payment.core.PaymentService;
import com.ixrorio.hsp.ui.ResourceUtil;
import com.ixrorio.hsp.util.Log;

/**
 * HSPCore 가 만들어질 때 SDK 의 공용 부분을 준비한다: 리소스, 버전, 서비스 도메인, 런칭 정보,
 * NELO, 로그인 서비스, 결제, 그리고 상태 INITIALIZED.
 */
public final class HSPInitializer {
    private static final String TAG = "HSPInitializer";

    private HSPInitializer() {
    }

    public static void initialize(Context context) {
        Log.i(TAG, "initialize()");
        ResourceUtil.initialize(context);
        HSPVersion.initialize(context);

        HSPConfiguration configuration = HSPConfiguration.getInstance(context);
        HSPServiceDomain.setServiceDomain(configuration.getConfigurationItem("HSP_SERVICE_DOMAIN"));
        Log.i(TAG, "service domain: " + HSPServiceDomain.getServiceDomain());

        // The LINE login service needs the LINE channel id from the launching info.
        if (!HSPLaunchingService.getLaunchingInfoMap(false)) {
            Log.e(TAG, "launching info is not loaded");
        }
        if (configuration.isNeloUse()) {
            NeloService.initialize(context);
        }
        if (HSPServiceDomain.isLineGame()) {
            LineLoginService.initialize(context);
        } else {
            SilosLoginService.initialize();
        }
        // Payment reads its store settings from the configuration and the launching info.
        try {
            PaymentService.initialize(context);
        } catch (Exception e) {
            Log.e(TAG, "payment is not initialized", e);
        }
        HSPInternalState.setCurrentState(HSPInternalState.HSP_STATE_INITIALIZED);
    }
}
