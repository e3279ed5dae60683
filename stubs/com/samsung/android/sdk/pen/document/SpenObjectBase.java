/*
 * Stand-in for the Samsung Pen SDK's SpenObjectBase (not served by any registry): an object on a page.
 */
package com.samsung.android.sdk.pen.document;

public abstract class SpenObjectBase {
}
