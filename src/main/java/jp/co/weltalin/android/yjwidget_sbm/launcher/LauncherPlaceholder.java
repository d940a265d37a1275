/*
 * Declares an empty package-private class with no fields or methods.
 */
package jp.co.weltalin.android.yjwidget_sbm.launcher;

class LauncherPlaceholder {
}
