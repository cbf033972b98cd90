// Stand-in for ethanhua skeleton (com.ethanhua.skeleton), written from this project's calls.
package com.ethanhua.skeleton;

import android.view.View;

/** Entry point: Skeleton.bind(view).load(layout).show() puts a placeholder layout in the view's place. */
public class Skeleton {

    public static ViewSkeletonScreen.Builder bind(View view) {
        return new ViewSkeletonScreen.Builder(view);
    }
}
