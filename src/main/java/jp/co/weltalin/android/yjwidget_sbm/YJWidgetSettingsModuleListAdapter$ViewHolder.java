package jp.co.weltalin.android.yjwidget_sbm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of the module list. The disabled state is held by the filter overlay's visibility.
 */
public class YJWidgetSettingsModuleListAdapter$ViewHolder extends RecyclerView.ViewHolder {
        View view;
        CheckBox cb;
        ImageView image;
        TextView text;
        private View filter;

        public YJWidgetSettingsModuleListAdapter$ViewHolder(View v) {
            super(v);
            view = v;
            cb = (CheckBox) view.findViewById(R.id.module_select_check);
            image = (ImageView) view.findViewById(R.id.module_select_image);
            text = (TextView) view.findViewById(R.id.module_select_text);
            filter = view.findViewById(R.id.filter_block);
        }

        /**
         * Blocks clicks, greys the checkbox and shows the overlay.
         */
        protected void disable() {
            view.setClickable(false);
            cb.setEnabled(false);
            filter.setVisibility(View.VISIBLE);
        }

        /**
         * Matches whichever of disable() or enable() ran last.
         */
        protected boolean isDisable() {
            return filter.getVisibility() == View.VISIBLE;
        }

        public void enable() {
            view.setClickable(true);
            cb.setEnabled(true);
            filter.setVisibility(View.GONE);
        }

    }
