package com.brareto.ui.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments.
 */
public class AppDialogFragment extends DialogFragment {
}
