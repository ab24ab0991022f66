/*
 * Wraps one task behaviour object with its pool, id and session. Completion or failure is routed
 * onto the parent's mGLView event queue, where native code is notified and the task is removed
 * from its pool.
 */
package ru.meldato.fb;

import com.facebook.Session;

public class FBTask {
    public FBTask(FaceBookTaskList parentPool, String taskId, Session session, FBTaskInterface taskInterf){
        mParentPool = parentPool;
        mTaskId = taskId;
        mSession = session;
        mFBTaskInterface = taskInterf;
        // setParent must come before onAdd, because onAdd implementations reach session(),
        // poolId() and taskId() through this wrapper.
        mFBTaskInterface.setParent(FBTask.this);
        mFBTaskInterface.onAdd();
    }
    public void run(){
        mFBTaskInterface.run();
    }
    public void onComplete(){
        // The native callback runs before removeTask, so it can still read the behaviour's result
        // fields.
        mParentPool.parent().mGLView.queueEvent(new Runnable() {
            public void run() {
                mFBTaskInterface.onRunNativeCallBack();
                mParentPool.removeTask(mTaskId);
            }//end run()
        });//queued event()
    }//end onComplete()

    public void onFail(final String errMsg){
        mParentPool.parent().mGLView.queueEvent(new Runnable() {
            public void run() {
                FBTasksBridge.nativeTaskError(mParentPool.id(), mTaskId, errMsg);
                mParentPool.removeTask(mTaskId);
            }//end run()
        });//queued event()
    }//end onFail()
    public final String mTaskId;
    public final FaceBookTaskList mParentPool;
    public final FBTaskInterface mFBTaskInterface;
    public final Session mSession;
}//end class FBTask
