/*
 * Finds or creates a dialog fragment for a class, using the class's simple name as the fragment
 * tag. It shows the fragment only when it is not already added, and hides the keyboard afterwards.
 */
package com.l99.dialog_frag;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.l99.bedutils.text.CommonUtils;

public class DialogFragmentHelper {
    public static DialogFragment showDialog(FragmentManager fm, Class clazz) {
        final String name = clazz.getSimpleName();

        DialogFragment dialogFragment = null;
        Fragment fragment = fm.findFragmentByTag(name);

        // An exact class match is required; a subclass or other type under the same tag leads to a
        // new instance.
        if (fragment != null && fragment.getClass().equals(clazz)) {
            dialogFragment = (DialogFragment) fragment;
        } else {

            try {
                // The class needs an accessible no-argument constructor. If construction fails or
                // the class is not a DialogFragment, null is returned and nothing is shown.
                Object object = clazz.newInstance();
                if (object instanceof DialogFragment)
                    dialogFragment = (DialogFragment) object;
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        if (dialogFragment != null && !dialogFragment.isAdded()) {

            dialogFragment.show(fm, name);
            CommonUtils.hideKeyboard();
        }
        return dialogFragment;
    }
}
