/*
 * Plain holder for one feed entry: icon resource, image URL, publish time, title and URL. The
 * parsers fill only the fields their feed provides.
 */
package jp.co.weltalin.android.yjwidget_sbm.module.parser;

public class Data
{

    public int iconId;
    public String mImage;
    public long mPubDate;
    public String mTitle;
    public String mUrl;

    public Data()
    {
    }

    /**
     * Two entries are equal when both title and URL match, with null matching null. Icon, image
     * and date are ignored, which lets the parsers drop duplicates with List.contains.
     */
    public boolean equals(Object o)
    {
        boolean flag = true;
        if(this != o)
        {
            if(!(o instanceof Data))
                flag = false;
            else
            if((mTitle != null ? !mTitle.equals(((Data)o).mTitle) : ((Data)o).mTitle != null) || (mUrl != null ? !mUrl.equals(((Data)o).mUrl) : ((Data)o).mUrl != null))
                flag = false;
        }
        return flag;
    }

    public int hashCode()
    {
        // The hash is built from the same title and URL joined by a space, so it agrees with
        // equals; a null field appears as "null".
        return (new StringBuilder()).append(mTitle).append(" ").append(mUrl).toString().hashCode();
    }

    public String toString()
    {
        return (new StringBuilder()).append(mTitle).append(" ").append(mUrl).toString();
    }
}
