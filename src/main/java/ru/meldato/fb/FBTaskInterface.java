/*
 * Base for task behaviours: subclasses build their work in onAdd, start it in run and deliver
 * results in onRunNativeCallBack. The helpers forward outcomes to the owning FBTask and read its
 * pool, id, session and context.
 */
package ru.meldato.fb;

import com.facebook.Session;

import ru.meldato.lost.ApplicationDemo;

public abstract class FBTaskInterface {
    public abstract void onAdd();
    public abstract void onRunNativeCallBack();
    public abstract void run();

    public void onFail(String errMsg){
        mTask.onFail(errMsg);
    }
    public void onComplete(){
        mTask.onComplete();
    }
    public String poolId(){
        return mTask.mParentPool.id();
    }
    public String taskId(){
        return mTask.mTaskId;
    }
    public Session session(){
        return mTask.mSession;
    }
    public ApplicationDemo context(){
        return mTask.mParentPool.parent();
    }
    public void setParent(FBTask task){
        mTask = task;
    }
    /**
     * Null until setParent; every helper dereferences it.
     */
    private FBTask mTask = null;
}//end class FBTaskInterface
