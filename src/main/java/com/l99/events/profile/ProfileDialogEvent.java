package com.l99.events.profile;

/**
 * Asks the find page for a profile dialog: type 1 is the user's own profile dialog with the
 * avatar upload prompt, any other type the generic dialog.
 */
public class ProfileDialogEvent {
    public final int type;

    public ProfileDialogEvent(int type) {
        this.type = type;
    }
}
