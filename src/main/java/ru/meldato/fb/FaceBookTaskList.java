package ru.meldato.fb;

import com.facebook.Session;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ru.meldato.lost.ApplicationDemo;

public class FaceBookTaskList {
    protected FaceBookTaskList(String uid){
        mPoolId = uid;
    }//end FaceBookTaskList(...)

    public ApplicationDemo parent(){
        return  mParent;
    }
    public String id(){return mPoolId;}

    public void removeTask(String taskId){
        mFBTaskList.remove(taskId);
    }

    static public void addTask(final String poolId,
                               final String taskId,
                               FBTaskInterface taskIface){
        // createInstanceWithContext must have run first, since the error path queues on mParent's
        // GL view.
        FaceBookTaskList pool = mTasksPoolsMap.get(poolId);
        Session sess = TTFacebook.Instance().getSession();
        if(pool == null || sess == null){//на всякий случай, если не все создано как надо
            mParent.mGLView.queueEvent(new Runnable() {
                public void run() {
                    FBTasksBridge.nativeTaskError(poolId, taskId,
                            "Unable to construct task");
                }//end run()
            });//queued event()
        }//end if pool null
        else{
            // A duplicate task id is ignored. The first task with that id stays, and the new
            // interface never gets onAdd.
            if(pool.mFBTaskList.get(taskId) == null){//такой таск ещё не добавлен
                FBTask task = new FBTask(pool, taskId, sess, taskIface);
                pool.mFBTaskList.put(taskId, task);
            }//end if not added
        }
    }//end addTask(...)

    static public void createInstanceWithContext(ApplicationDemo context){
        // Only the first context is kept. Later calls have no effect.
        if(mParent == null){
            mParent = context;
        }
    }//end createInstanceWithContext

    static public void onFBTaskList(String uid){
        // Reusing an id replaces the old pool, together with any tasks still in it.
        mTasksPoolsMap.put(uid, new FaceBookTaskList(uid));
    }//end onFBTaskList(uid)

    static public void onFBTaskListRun(final String poolId){
        FaceBookTaskList pool = mTasksPoolsMap.get(poolId);
        if(pool == null || pool.mFBTaskList.isEmpty()){//пул не создан или пуст
            return;
        }
        Iterator iterator =  pool.mFBTaskList.entrySet().iterator();
        while(iterator.hasNext()) {
            Map.Entry mapEntry = (Map.Entry)iterator.next();
            ((FBTask)mapEntry.getValue()).run();
        }//end while(iterator.hasNext())
    }//end onFBTaskListRun(...)

    private final String mPoolId;
    private HashMap<String, FBTask> mFBTaskList = new HashMap<String, FBTask>();//список здач в пуле для комплита в рендер потоке

    private static ApplicationDemo mParent = null;
    private static HashMap<String, FaceBookTaskList> mTasksPoolsMap = new HashMap<String, FaceBookTaskList>();//список пулов задач

}//end class FaceBookTaskList
