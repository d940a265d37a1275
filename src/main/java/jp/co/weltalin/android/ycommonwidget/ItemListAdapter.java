/*
 * Adapts a list of SearchItem results for a ListView, showing each item's address in a row
 * inflated from the item layout. Callers append results with addItems and reset with clear. They
 * may also register an OnShowBottomListListener, which getView fires whenever the last row is
 * drawn, so the owner can fetch the next page and append it.
 */
package jp.co.weltalin.android.ycommonwidget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.weltalin.android.ycommonwidget.yolp.DebugLog;
import jp.co.weltalin.android.ycommonwidget.yolp.SearchItem;
import jp.co.weltalin.android.yjwidget_sbm.R;

public class ItemListAdapter extends BaseAdapter
{

    /**
     * Holds SearchItem objects; getView casts each element to SearchItem, so nothing else may be
     * added.
     */
    protected List items = new ArrayList();
    
    private Context context;

    OnShowBottomListListener bottomListener = null;

    public ItemListAdapter(Context context)
    {
        super();
        this.context = context;
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Reuses the recycled row when the ListView offers one; only a fresh row needs inflating.
        View view = convertView;
        if(view == null)
        {
            try
            {
                LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.item, null);

            }
            catch(Exception e)
            {
                // If inflation throws, view stays null, so the row-filling block below is skipped.
                DebugLog.verbose("set view error,"+e.toString());
            }
        }

        if (view != null)
        {
            int itemsSize = items.size();
            if (itemsSize > position)
            {
                TextView addressView = (TextView)view.findViewById(R.id.item_address);
                if (addressView != null)
                {
                    addressView.setText(((SearchItem)items.get(position)).address);
                }
                // Example: with 20 items, drawing position 19 notifies the listener, and it fires
                // again each time that row is redrawn.
                if (itemsSize - 1 == position && bottomListener != null)
                {
                    bottomListener.onShowBottomList();
                }
            }
            else
            {
                DebugLog.error("list adapter error. index is invalid...");
            }
        }

        return view;
    }

    public void setBottomListener(OnShowBottomListListener listener)
    {
        this.bottomListener = listener;
    }

    /**
     * Appends without notifyDataSetChanged, so the caller must notify for the new rows to appear.
     */
    public void addItems(ArrayList item)
    {
        items.addAll(item);
    }

    public void clear()
    {
        items = null;
        items = new ArrayList();
        notifyDataSetChanged();
    }

    public List getItems()
    {
        return items;
    }

}
