/*
 * Plain holder of a widget entry's summary, title and URL, all null until set.
 */
package jp.co.weltalin.android.ycommonwidget;

public class WidgetInfo
{
    public String summary = null;
    public String title = null;
    public String url = null;
}
