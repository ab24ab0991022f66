/*
 * Factories that build the task behaviours run by FBTask. The photo url, name-and-id and friends
 * tasks prepare a Graph API Request in onAdd and send it from the main thread when run. The
 * post-to-wall task builds a feed WebDialog on the main thread in onAdd and shows it when run.
 * Each callback stores its result in fields of the anonymous object and calls onComplete, so
 * onRunNativeCallBack later hands those fields to the matching native method. Errors go to onFail
 * with a message.
 */
package ru.meldato.fb;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;
import com.facebook.widget.WebDialog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import ru.ok.android.sdk.util.OkThreadUtil;

public class FBTasksInterfacesImp {
    //здесь не собственно таски, а генераторы тасков
    //(имея объект генератора таска, можно добавлять в пул таск несколько раз,
    //но желательно это не делать - пул контролируется нативным кодом
    public static FBTaskInterface newPhotoTask(final String id, final int w, final int h){
        return new FBTaskWithRequestInterface(){
            @Override
            public void onAdd() {
                // redirect is set false so the response carries a JSON object, and the callback
                // reads the url from its data member.
                Request.Callback clbk = new Request.Callback() {
                    public void onCompleted(Response response) {
                        FacebookRequestError error = response.getError();
                        if (error != null) {
                            String eStr = error.getErrorMessage();
                            onFail(eStr);
                        } else {
                            try {
                                JSONObject graphResponse = (JSONObject)response
                                        .getGraphObject()
                                        .getInnerJSONObject();
                                // A missing data or url key throws JSONException, reported through
                                // onFail with the "JSON error" prefix.
                                JSONObject str = (JSONObject)graphResponse.get("data");
                                mUrl = str.getString("url");
                                // An empty url is reported as a failure instead of being passed to
                                // native code.
                                if(mUrl == null || mUrl.length() == 0){
                                    onFail("Unable to get pic url");
                                    return;
                                }
                                onComplete();
                            } catch (JSONException e) {
                                String errStr =  "JSON error "+ e.getMessage();onFail(errStr);
                            }
                        }//end else no error
                    }//end onCompleted(...)
                };
                // Example: id "42", w 100, h 50 gives path 42/picture with width 100 and height
                // 50.
                String graphPath = String.format("%s/picture", id);
                Bundle params = new Bundle();
                params.putBoolean("redirect", false);
                params.putInt("height", h);
                params.putInt("width", w);
                // The request is only built here; FBTaskWithRequestInterface.run sends it, so run
                // has to follow onAdd.
                mRequest = new Request(session(),
                                       graphPath,
                                       params, HttpMethod.GET, clbk);
            }//end onAdd()

            @Override
            public void onRunNativeCallBack() {
                // Runs from the mGLView queue after onComplete, when the callback has already set
                // mUrl.
                FBTasksBridge.nativePhotoUrlGetResult(poolId(),
                                                      taskId(),
                                                      mUrl);
            }//end onRunNativeCallBack

            String mUrl;
        };
    }//end newPhotoTask(...)

    public static FBTaskInterface newGetNameIdTask(){
        return new FBTaskWithRequestInterface(){

            @Override
            public void onAdd() {
                Request.GraphUserCallback clbk = new Request.GraphUserCallback() {
                    @Override
                    public void onCompleted(GraphUser user, Response response) {
                        FacebookRequestError error = response.getError();
                        if (error != null) {
                            String eStr = error.getErrorMessage();
                            onFail(eStr);
                        } else {
                            // Fields are filled before onComplete, which queues
                            // onRunNativeCallBack to read them.
                            mId = user.getId();
                            mName = user.getName();
                            onComplete();
                        }
                    }
                };
                // Asks for the user that owns the session.
                mRequest = Request.newMeRequest(session(), clbk);
            }

            @Override
            public void onRunNativeCallBack() {
                FBTasksBridge.nativeGetNameIdResult(poolId(),
                                                    taskId(),
                                                    mId,
                                                    mName);
            }
            String mId;
            String mName;
        };
    }

    public static FBTaskInterface newGetFriendsTask(){
        return new FBTaskWithRequestInterface(){
            @Override
            public void onAdd() {
                Request.GraphUserListCallback clbk = new Request.GraphUserListCallback() {
                    @Override
                    public void onCompleted(List<GraphUser> users, Response response) {
                        FacebookRequestError error = response.getError();
                        if (error != null) {
                            onFail(error.getErrorMessage());
                        } else {
                            // With no friends the arrays stay null, and native code receives null
                            // for both.
                            if(users.size()>0){
                                mIds = new String[users.size()];
                                mNames = new String[users.size()];
                                // Index i of mIds and mNames refers to the same user, keeping the
                                // arrays aligned for nativeGetFriendsResult.
                                for(int i = 0; i<users.size(); ++i){
                                    GraphUser user = users.get(i);
                                    mIds[i] = user.getId();
                                    mNames[i] = user.getName();
                                }
                            }
                            onComplete();
                        }
                    }
                };
                mRequest = Request.newMyFriendsRequest(session(), clbk);
            }

            @Override
            public void onRunNativeCallBack() {
                FBTasksBridge.nativeGetFriendsResult(poolId(),
                                                    taskId(),
                                                    mIds, mNames);
            }

            String[] mIds;
            String[] mNames;
        };
    }//end newGetFriendsTask

    public static FBTaskInterface newPostToWallTask(final String[] data){
        return new FBTaskInterface(){
                @Override
                public void onAdd() {
                    // Captured because inside the listener a bare onComplete() resolves against
                    // the listener's own onComplete method, which hides the task's no-argument
                    // one.
                    final FBTaskInterface interf = this;
                    mBuilderRunnable =  new Runnable(){
                    public void run() {
                        // Requires at least four entries in the order message, description,
                        // picture and name; any further entries are ignored.
                        if(data != null && data.length >= 4){
                            Bundle params = new Bundle();
                            params.putString("message", data[0]);
                            params.putString("description", data[1]);
                            params.putString("picture", data[2]);
                            params.putString("name", data[3]);
                            params.putString("link", "http://app.example/fb");
                            WebDialog.FeedDialogBuilder builder  =
                                    (WebDialog.FeedDialogBuilder)(new WebDialog.FeedDialogBuilder(
                                            context(),
                                            session(),
                                            params)).setOnCompleteListener(new
                                    WebDialog.OnCompleteListener() {
                                            public void onComplete(Bundle values,
                                                                   FacebookException error) {
                                                if (error != null) {
                                                    onFail(error.
                                                            getLocalizedMessage());
                                                } else {
                                                    // The dialog gives no post_id when the user closes
                                                    // it without posting, so that case goes to onFail.
                                                    final String postId = values.getString("post_id");
                                                    if (postId != null) {
                                                        interf.onComplete();
                                                    }
                                                    else{
                                                        onFail("user cancelled");
                                                    }
                                                }//end error is null
                                            }//end onComplete(...)
                            });//end new WebDialog.OnCompleteListener
                            // The dialog is only built here and is shown later by run.
                            mDialog = builder.build();
                        }//end if enought params
                        else{
                            onFail("похерились данные поста на фейсбук");
                        }
                    }//end run()
                    };//end new Runnable()
                    // WebDialog is an Android dialog, so it is built on the main thread, and onAdd
                    // returns before mDialog is set.
                    OkThreadUtil.executeOnMain(mBuilderRunnable);
                }//end onAdd()

                @Override
                public void run() {
                    Runnable runnable = new Runnable(){
                            public void run() {
                                mDialog.show();
                            }//end run()
                    };
                    OkThreadUtil.executeOnMain(runnable);
                }//end run()

                @Override
                public void onRunNativeCallBack() {
                    // Only success is signalled; the post id is not passed to native code.
                    FBTasksBridge.nativeTaskComplete(poolId(),
                            taskId());
                }//end onRunNativeCallBack

                WebDialog mDialog;
                private Runnable mBuilderRunnable;
            };//end new FBTaskInterface
    }//newPostToWallTask

    /**
     * Base for the Graph request tasks: subclasses set mRequest in onAdd, and this run sends it.
     */
    public static abstract class FBTaskWithRequestInterface extends FBTaskInterface{
        @Override
        public void run() {//запрос выполняется на UI потоке
            OkThreadUtil.executeOnMain(new Runnable(){
                public void run() {
                    // executeAsync returns at once; the callback given when the request was built
                    // later calls onComplete or onFail.
                    mRequest.executeAsync();
                }//end run()
            });//end new Runnable
        }//end run()
        protected Request mRequest;
    }//end FBTaskWithRequestInterface
}//end class FBTasksInterfacesImp
