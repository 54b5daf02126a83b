/*
 * Base callback: subclasses must handle one path and stop, while batch paths default to a no-op.
 */
package com.l99.dialog_frag;

import java.util.ArrayList;

public abstract class PathProvider {
    public void getPaths(final ArrayList<String> paths) {

    }

    public abstract void getPath(final String path);

    public abstract void stop();

}
