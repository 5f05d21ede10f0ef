/*
 * Holds one process-wide copy of the check-class list fetched from the server, together with a
 * flag telling whether the last fetch succeeded. Callers get the single instance through
 * getInstance, start a fetch with loadCheckClassList, and read the result through
 * getCheckClassList or isLoaded once the callback has run.
 */
package com.obravex.chanjiangonglue.service;

import com.obravex.chanjiangonglue.model.CheckClassListModel;
import com.obravex.chanjiangonglue.net.api.ApiClient;
import com.obravex.chanjiangonglue.util.LogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ClassListManager {
    public CheckClassListModel checkClassList = null;
    private static ClassListManager sInstance = null;

    /**
     * Synchronized so that two threads calling at once cannot each create an instance; the
     * instance is built on first use and kept for the life of the process.
     */
    public static final synchronized ClassListManager getInstance() {
        if (null == sInstance) {
            sInstance = new ClassListManager();
        }
        return sInstance;
    }

    private ClassListManager() {

    }

    public CheckClassListModel getCheckClassList() {
        return checkClassList;
    }

    private boolean bLoaded = false;

    public boolean isLoaded() {
        return bLoaded;
    }

    /**
     * Returns at once. The result and bLoaded are set later on the main thread, so isLoaded()
     * stays false until a response arrives; then (if not null) runs after either answer.
     */
    public void loadCheckClassList(Runnable then) {
        ApiClient.createService().getCheckClassList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckClassListModel>() {

                    @Override
                    public void accept(CheckClassListModel result) throws Exception {
                        checkClassList = result;
                        bLoaded = true;
                        if (then != null) then.run();
                    }

                }, new Consumer<Throwable>() {

                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtils.log("getCheckClassList" + throwable);
                        // On failure only the flag is cleared; checkClassList keeps whatever an
                        // earlier successful call stored, so it can be non-null while isLoaded
                        // returns false.
                        bLoaded = false;
                        if (then != null) then.run();
                    }
                });
    }

}
