/*
 * Shows a popup list whose rows come from addItem, which stores text, icon, colour and id at the
 * same position in the adapter and in three parallel lists. ItemAdapter reads the colour and icon
 * by row position. A click maps the row back to its id and passes it to the subclass's
 * onItemSelected. setAnchor must be called before show.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A drop-down list of coloured items under an anchor view; a click hands the item's id to onItemSelected.
 */
public abstract class MenuPopup implements AdapterView.OnItemClickListener {

	/**
	 * These three lists and the adapter's items stay aligned by position, because addItem is the
	 * only method that appends to them.
	 */
	final List<Integer> icons = new ArrayList<>();
	final List<Integer> colors = new ArrayList<>();
	final List<Integer> ids = new ArrayList<>();
	final ItemAdapter adapter;
	final ListView list;
	final PopupWindow popup;
	View anchor;

	protected MenuPopup(Context context) {
		adapter = new ItemAdapter(context, this);
		list = new ListView(context);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		// Sized to its content. The final true makes the popup focusable.
		popup = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	public abstract void onItemSelected(int which);

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position is the row index, turned here into the id given to addItem.
		onItemSelected(ids.get(position));
	}

	public void setAnchor(View anchor) {
		this.anchor = anchor;
	}

	public void setWidth(int width) {
		popup.setWidth(width);
	}

	public void setSelection(int position) {
		list.setSelection(position);
	}

	// icon 0 is none.
	public void addItem(String text, int icon, int color, int id) {
		icons.add(icon);
		colors.add(color);
		ids.add(id);
		adapter.add(text);
	}

	public void setStyle(int style) {
		popup.setAnimationStyle(style);
	}

	public void show(int x, int y) {
		popup.showAsDropDown(anchor, x, y);
	}

	public String getItemText(int id) {
		// Finds the first row carrying that id; duplicate ids are not checked.
		return adapter.getItem(ids.indexOf(id));
	}

	public void dismiss() {
		popup.dismiss();
	}

	static class ItemAdapter extends ArrayAdapter<String> {

		final MenuPopup menu;

		ItemAdapter(Context context, MenuPopup menu) {
			super(context, android.R.layout.simple_list_item_1);
			this.menu = menu;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows can be recycled views, so the colour and icon are set on every call rather than
			// once.
			TextView view = (TextView) super.getView(position, convertView, parent);
			view.setTextColor(menu.colors.get(position));
			view.setCompoundDrawablesWithIntrinsicBounds(menu.icons.get(position), 0, 0, 0);
			return view;
		}
	}
}
