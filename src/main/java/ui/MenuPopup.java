package ui;

import android.content.Context;
import android.view.View;

/**
 * A popup list of coloured items. SKELETON.
 */
public abstract class MenuPopup {

	protected MenuPopup(Context context) {
	}

	public abstract void onItemSelected(int which);

	public void setAnchor(View anchor) {
	}

	public void setWidth(int width) {
	}

	public void setSelection(int position) {
	}

	public void addItem(String text, int icon, int color, int id) {
	}

	public void setStyle(int style) {
	}

	public void show(int x, int y) {
	}

	public String getItemText(int id) {
		return null;
	}

	public void dismiss() {
	}
}
