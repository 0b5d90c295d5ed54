package jp.quatenex.SJLGGOLF.iab;

import android.os.Bundle;

/**
 * IABのコールバック
 *
 */
abstract class IABCallBack {
    /**
     * コールバック処理を実行する
     * @param extras
     */
    public abstract void runCallBack(Bundle extras);
}
