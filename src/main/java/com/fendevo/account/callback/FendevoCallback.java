package com.fendevo.account.callback;

import com.fendevo.account.FendevoHttpException;

/**
 * Result callback
 *
 * @param <RESULT>
 */

public interface FendevoCallback<RESULT> {

    /**
     * Success
     * @param result
     */
    void onSuccess(RESULT result);

    /**
     * Fail
     * @param exception
     */
    void onFail(FendevoHttpException exception);

    /**
     * Error
     * @param thr
     */
    void onError(Throwable thr);
}
