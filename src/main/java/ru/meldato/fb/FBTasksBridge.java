/*
 * Boundary between native code and the Java task pools. Static native methods carry results and
 * errors back. The public static methods create pools, add tasks built by FBTasksInterfacesImp and
 * start a pool's tasks. Each adding method builds a fresh behaviour object and hands it to
 * FaceBookTaskList.addTask. That ignores a task id already in the pool and queues nativeTaskError
 * when the pool or session is missing.
 */
package ru.meldato.fb;

public class FBTasksBridge {
    /**
     * Success with no payload; the post-to-wall task sends it from its onRunNativeCallBack.
     */
    static native void nativeTaskComplete(String tasksListId,
                                          String taskId);

    static native void nativeTaskError(String tasksListId,
                                       String taskId,
                                       String errStr);
    /**
     * Delivers the picture url read from the graph response's data object.
     */
    static native void nativePhotoUrlGetResult(String listId,
                                               String taskId,
                                               String urlStr);
    static native void nativeGetNameIdResult(String listId,
                                             String taskId,
                                             String id,
                                             String name);
    /**
     * Parallel arrays where index i in both describes one friend; both are null when the friend
     * list came back empty.
     */
    static native void nativeGetFriendsResult(String listId,
                                              String taskId,
                                              String[] id,
                                              String[] name);
    //creation
    public static void onFBTaskListRun(final String poolId){
        // Runs every task already added to the pool; an unknown or empty pool does nothing.
        FaceBookTaskList.onFBTaskListRun(poolId);
    }

    /**
     * Puts a new empty pool under this id, replacing any pool already stored there along with its
     * tasks.
     */
    public static void onFBTaskList(final String poolId){
        FaceBookTaskList.onFBTaskList(poolId);
    }//end onFBTaskList

    //tasks events
    public static void onGetPhotoTask(final String poolId,
                                      final String taskId,
                                      final String id,
                                      final int w,
                                      final int h){
        // w and h become the requested picture width and height.
        FBTaskInterface taskIface = FBTasksInterfacesImp.newPhotoTask(id, w, h);
        FaceBookTaskList.addTask(poolId, taskId, taskIface);
    }//end onGetPhotoTask

    public static void onGetFriendsTask(final String poolId,
                                        final String taskId){
        FBTaskInterface taskIface = FBTasksInterfacesImp.newGetFriendsTask();
        FaceBookTaskList.addTask(poolId, taskId, taskIface);
    }//end onGetFriendsTask

    public static void onGetNameIdTask(final String poolId,
                                       final String taskId){
        FBTaskInterface taskIface = FBTasksInterfacesImp.newGetNameIdTask();
        FaceBookTaskList.addTask(poolId, taskId, taskIface);
    }//end onGetNameIdTask

    public static void onPostToWallTask(final String poolId,
                                        final String taskId,
                                        final String[] taskParams){
        FBTaskInterface taskIface = FBTasksInterfacesImp.newPostToWallTask(taskParams);
        FaceBookTaskList.addTask(poolId, taskId, taskIface);
    }//end onPostToWallTask
}//end class FBTasksBridge
