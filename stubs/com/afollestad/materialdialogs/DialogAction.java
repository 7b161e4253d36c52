// Stand-in for material-dialogs 0.9 (its AAR needs a support library no registry serves).
package com.afollestad.materialdialogs;

/** Which button of a MaterialDialog was pressed. */
public enum DialogAction {
    POSITIVE, NEUTRAL, NEGATIVE
}
