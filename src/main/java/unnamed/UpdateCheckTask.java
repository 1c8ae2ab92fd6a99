/*
 * AsyncTask that checks for an app update and reports to an UpdateListener. onPreExecute validates
 * the context, listener, network, enabled setting and source, and cancels the task unless every
 * check passes. doInBackground fetches from a URL for XML and JSON sources and from a store for
 * the others, and onPostExecute decides between success and failure. A cancelled AsyncTask does
 * not run onPostExecute, and each null return in doInBackground that follows a failure comes after
 * a cancel.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

public class UpdateCheckTask extends AsyncTask<Void, Void, UpdateInfo> {

    /**
     * Held weakly so a running check does not keep the context from being collected; both the
     * pre-execute step and the store fetch handle it being cleared.
     */
    public WeakReference<Context> contextRef;
    public Boolean force;
    public UpdateSource sourceType;
    public GithubRepo sourceInfo;
    public String url;
    public UpdateListener callback;
    public UpdaterSettings settings;
    
    public UpdateCheckTask(Context context, Boolean force, UpdateSource sourceType, GithubRepo sourceInfo, String url, UpdateListener callback) {
        this.contextRef = new WeakReference<>(context);
        this.settings = new UpdaterSettings(context);
        this.force = force;
        this.sourceType = sourceType;
        this.sourceInfo = sourceInfo;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public UpdateInfo doInBackground(Void... params) {
        try {
            if (sourceType == UpdateSource.XML || sourceType == UpdateSource.JSON) {
                UpdateInfo updateResponse = UpdaterUtils.fetchUpdateFromUrl(sourceType, url);
                // A null result from the URL fetch is reported as the XML or JSON error matching
                // the source, and then the task is cancelled.
                if (updateResponse != null) {
                    return updateResponse;
                } else {
                    UpdaterError error = sourceType == UpdateSource.XML
                            ? UpdaterError.XML_ERROR
                            : UpdaterError.JSON_ERROR;
                    if (callback != null) {
                        callback.onFailed(error);
                    }
                    cancel(true);
                    return null;
                }
            } else {
                Context context = contextRef.get();
                if (context != null) {
                    return UpdaterUtils.fetchUpdateFromStore(context, sourceType, sourceInfo);
                } else {
                    cancel(true);
                    return null;
                }
            }
        } catch (Exception exception) {
            cancel(true);
            return null;
        }
    }


    @Override
    public void onPostExecute(UpdateInfo updateResponse) {
        super.onPostExecute(updateResponse);
        if (callback != null) {
            // A latest version that is not a version string is reported as varying by device
            // instead of as a success.
            if (UpdaterUtils.isVersionString(updateResponse.getLatestVersion())) {
                callback.onSuccess(updateResponse);
            } else {
                callback.onFailed(UpdaterError.UPDATE_VARIES_BY_DEVICE);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        Context context = contextRef.get();
        if (context != null) {
            if (callback != null) {
                if (UpdaterUtils.isNetworkAvailable(context)) {
                    // When neither force nor the enabled setting holds, the task is cancelled
                    // without calling the callback.
                    if (force || settings.isEnabled()) {
                        // A GitHub source with an invalid repo is reported and then falls through
                        // to the cancel at the end.
                        if (sourceType == UpdateSource.GITHUB && !GithubRepo.isValid(sourceInfo)) {
                            callback.onFailed(UpdaterError.GITHUB_USER_REPO_INVALID);
                        } else {
                            // Unlike the JSON case, the malformed XML case cancels and returns
                            // right away; both end with the task cancelled.
                            if (sourceType == UpdateSource.XML && (url == null || !UpdaterUtils.isValidUrl(url))) {
                                callback.onFailed(UpdaterError.XML_URL_MALFORMED);
                                cancel(true);
                                return;
                            }
                            if (sourceType == UpdateSource.JSON && (url == null || !UpdaterUtils.isValidUrl(url))) {
                                callback.onFailed(UpdaterError.JSON_URL_MALFORMED);
                            } else {
                                // source is valid, let the task run
                                return;
                            }
                        }
                    }
                } else {
                    callback.onFailed(UpdaterError.NETWORK_NOT_AVAILABLE);
                }
            }
        }
        // Reached by every path except a valid source: a missing context or listener, no network,
        // checking disabled, or a reported source error.
        cancel(true);
    }
}
