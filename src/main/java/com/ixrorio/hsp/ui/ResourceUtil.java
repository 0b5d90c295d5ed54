package com.ixrorio.hsp.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrorio.hsp.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * HSPUI 모듈에서 리소스 관리를 위한 유틸리티 클래스이다.
 */
public final class ResourceUtil {
    /**
     * Every cached field below is read and written under this lock, so lookups see the set of
     * values that initialize stored together.
     */
    private static final Object lock = new Object[0];
    private static final String TAG = "ResourceUtil";
    private static Context sAppContext;
    private static Resources sResources;
    private static LayoutInflater sLayoutInflater;
    private static String sPackageName;
    private static Activity sActivity;

    private ResourceUtil() {
    }

    /**
     * 컨텍스트 리소스들을 초기화한다.
     * <p/>
     * note: 캐시된 컨텍스트가 null이 아니라면 해당 함수는 아무작업도 하지 않게 된다.
     *
     * @param context 리소스들의 컨텍스트
     */
    public static void initialize(Context context) {
        synchronized (lock) {
            // Only the first call caches anything. Later calls with another context keep the first
            // values. The application context is stored rather than the given one, so no Activity
            // is held here.
            if (sAppContext == null) {
                sAppContext = context.getApplicationContext();
                sPackageName = sAppContext.getPackageName();
                sResources = sAppContext.getResources();
                sLayoutInflater = LayoutInflater.from(sAppContext);
                // The UI handler exists only from this point, so runOnUiThread reaches the main
                // thread only after initialize has run.
                UiThreadUtil.init(); // UI 스레드 핸들러 생성.
            }
        }
    }

    /**
     * 액티비티를 캐시한다.
     *
     * @param activity 캐시할 액티비티
     */
    static void setActivity(Activity activity) {
        // This stays cached until removeActivity clears it or another call replaces it.
        synchronized (lock) {
            sActivity = activity;
        }
    }

    /**
     * 캐시된 Activity 를 삭제한다.
     */
    static void removeActivity() {
        synchronized (lock) {
            sActivity = null;
        }
    }

    /**
     * 캐시된 액티비티를 반환한다.
     *
     * @return 액티비티 컨텍스트
     */
    public static Activity getActivity() {
        synchronized (lock) {
            return sActivity;
        }
    }
    /**
     * 앱 컨텍스트를 반환한다.
     *
     * @return 앱 컨텍스트
     */
    public static Context getContext() {
        synchronized (lock) {
            return sAppContext;
        }
    }
    /**
     * xml 리소스 이름을 이용하여 파서를 획득한다.
     *
     * @return 이름규칙 이름이 리소스에 없는 경우는 null을 반환한다.
     */
    public static XmlResourceParser getXml(String name) {
        synchronized (lock) {
            int resourceId = getResourceId(name, "xml");
            // getResourceId gives 0 both for an unknown name and before initialize, so both cases
            // return null.
            if (resourceId == 0) {
                return null;
            }

            return sResources.getXml(resourceId);
        }
    }


    /**
     * 이름 규칙을 이용하여 리소스에서 문자열 값을 읽어들인다. 이름규칙이 잘못된 경우, 빈 문자열을 반환한다.
     *
     * @param name 변수명
     * @return 문자열 값
     */
    public static String getString(String name) {
        synchronized (lock) {
            int resourceId = getResourceId(name, "string");
            if (resourceId == 0) {
                // An empty string means an unknown name or no initialize yet. "Not Defined String"
                // comes only when the id exists but the lookup throws.
                return "";
            }
            try {
                return sResources.getString(resourceId);

            } catch (Resources.NotFoundException e) {
                Log.e(TAG, e.toString(), e);
                return "Not Defined String";
            }
        }
    }

    public static String getString(String name, Object... formatArgs) {
        synchronized (lock) {
            int resourceId = getResourceId(name, "string");
            if (resourceId == 0) {
                return "";
            }
            try {
                // The format args are applied to the resource text as String.format would apply
                // them.
                return sAppContext.getString(resourceId, formatArgs);

            } catch (Resources.NotFoundException e) {
                Log.e(TAG, e.toString(), e);
                return "Not Defined String";
            }
        }
    }

    /**
     * 이름 규칙을 이용하여 리소스에서 정수형 배열변수값을 읽어들인다.
     *
     * @param name 변수명
     * @return 정수형 배열값
     */
    public static int[] getMultiResourcesId(String name, String type) {
        synchronized (lock) {
            // Before initialize this returns the one-element array {0}, not null or an empty
            // array.
            int[] resourceIds = {0};
            if (sResources != null) {
                resourceIds = sResources.getIntArray(sResources.getIdentifier(name, type, sPackageName));
            }
            return resourceIds;
        }
    }

    /**
     * drawable 리소스 이름을 이용하여 리소스 인스턴스를 획득한다.
     *
     * @param name drawable 리소스 이름
     * @return 이름규칙 이름이 리소스에 없는 경우는 null을 반환한다.
     */
    public static Drawable getDrawable(String name) {
        synchronized (lock) {
            int id = getResourceId(name, "drawable");
            if (id == 0) {
                return null;
            }

            return sResources.getDrawable(id);
        }
    }

    /**
     * 색상리소스 이름을 이용하여 색상값을 획득한다.
     *
     * @param name 색상리소스 이름
     * @return 이름규칙 이름이 리소스에 없는 경우는 -1을 반환한다.
     */
    public static int getColor(String name) {
        synchronized (lock) {
            int id = getResourceId(name, "color");
            if (id == 0) {
                // -1 is also the ARGB value 0xFFFFFFFF, opaque white, so a missing color looks the
                // same as white.
                return -1;
            }

            return sResources.getColor(id);
        }
    }

    /**
     * 레이아웃 리소스를 로딩하여, 인스턴스를 생성한다.
     *
     * @param name 변수명
     * @return inflate된 레이아웃 Instance
     */
    public static View getLayout(String name) {
        synchronized (lock) {
            int id = getResourceId(name, "layout");
            if (id == 0) {
                return null;
            }

            // With a null parent, the layout_* attributes on the layout's root element are not
            // applied.
            return sLayoutInflater.inflate(id, null);
        }
    }

    /**
     * 레이아웃 리소스를 로딩하여, 인스턴스를 생성한다.
     *
     * @param name         레이아웃 리소스명
     * @param root         생성되는 레이아웃의 루트 ViewGroup
     * @param attachToRoot 생성된 레이아웃을 Root ViewGroup 에 추가할지 여부
     * @return inflate된 레이아웃 Instance
     */
    public static View getLayout(String name, ViewGroup root, boolean attachToRoot) {
        synchronized (lock) {
            int id = getResourceId(name, "layout");
            if (id == 0) {
                return null;
            }
            return sLayoutInflater.inflate(id, root, attachToRoot);
        }
    }


    /**
     * 리소스 ID를 반환한다.
     *
     * @param name 리소스명
     * @return 리소스 ID
     */
    public static int getResourceId(String name, String defType) {
        synchronized (lock) {
            // This returns 0 until initialize has run. Every caller treats 0 as not found.
            if (sResources == null) {
                return 0;
            }

            return sResources.getIdentifier(name, defType, sPackageName);
        }
    }

    /**
     * 앱 애셋에 접근하기 위한 인터페이스
     *
     * @param name 애셋 파일 이름
     * @return 애셋 파일 스트림
     */
    public static InputStream openAsset(String name) throws IOException {
        synchronized (lock) {
            if (sAppContext == null) {
                // This returns null before initialize. A missing asset still throws IOException
                // from open.
                return null;
            }

            return sAppContext.getAssets().open(name);
        }
    }
}
