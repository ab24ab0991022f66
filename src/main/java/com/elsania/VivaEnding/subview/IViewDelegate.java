/*
 * Lifecycle callbacks for a view: created, loaded, unloaded and destroyed.
 */
package com.elsania.VivaEnding.subview;

import android.view.View;

public interface IViewDelegate {
    void onLoadView(View view, ViewParams data);

    void onUnloadView(View view);

    void onCreateView(View view, ViewParams data);

    void onDestroyView(View view);
}
