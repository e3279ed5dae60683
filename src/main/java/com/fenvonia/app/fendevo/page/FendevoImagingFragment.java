package com.fenvonia.app.fendevo.page;

/**
 * Base of the older fragments that show images (the profile tabs).
 */
public abstract class FendevoImagingFragment extends FendevoFragment {
}
