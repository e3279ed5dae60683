package com.fenvonia.app.fendevo.page;

import android.support.v4.app.DialogFragment;

/**
 * Base of the older (AndroidAnnotations) dialogs.
 */
public abstract class FendevoDialogFragment extends DialogFragment {
}
