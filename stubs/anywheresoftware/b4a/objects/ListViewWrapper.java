/*
 * Stand-in for the generator's runtime list view: rows of one line, two lines, or two lines and a
 * bitmap; a row's value is its first line. ItemClick and ItemLongClick reach "<name>_itemclick"
 * and "<name>_itemlongclick" with the row's position and value.
 */
package anywheresoftware.b4a.objects;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class ListViewWrapper extends ViewWrapper<ListView> {
	private static class Row {
		CharSequence line1, line2;
		Bitmap bitmap;
	}

	private final ArrayList<Row> rows = new ArrayList<Row>();
	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return rows.size();
		}

		public Object getItem(int position) {
			return GetItem(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Context c = parent.getContext();
			Row row = rows.get(position);
			int pad = Common.DipToCurrent(6);
			LinearLayout layout = new LinearLayout(c);
			layout.setPadding(pad, pad, pad, pad);
			if (row.bitmap != null) {
				ImageView image = new ImageView(c);
				image.setImageBitmap(row.bitmap);
				layout.addView(image, new LinearLayout.LayoutParams(Common.DipToCurrent(24), Common.DipToCurrent(24)));
			}
			LinearLayout lines = new LinearLayout(c);
			lines.setOrientation(LinearLayout.VERTICAL);
			lines.setPadding(pad, 0, 0, 0);
			TextView first = new TextView(c);
			first.setText(row.line1);
			first.setTextSize(15);
			lines.addView(first);
			if (row.line2 != null && row.line2.length() > 0) {
				TextView second = new TextView(c);
				second.setText(row.line2);
				second.setTextSize(12);
				lines.addView(second);
			}
			layout.addView(lines);
			return layout;
		}
	};

	protected ListView newView(Context context) {
		ListView lv = new ListView(context);
		lv.setAdapter(adapter);
		return lv;
	}

	@Override
	protected void innerInitialize(final BA ba, String eventName) {
		super.innerInitialize(ba, eventName);
		view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				ba.raiseEvent(view, ListViewWrapper.this.eventName + "_itemclick", position, GetItem(position));
			}
		});
		view.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
				ba.raiseEvent(view, ListViewWrapper.this.eventName + "_itemlongclick", position, GetItem(position));
				return true;
			}
		});
	}

	private void add(CharSequence line1, CharSequence line2, Bitmap bitmap) {
		Row row = new Row();
		row.line1 = line1;
		row.line2 = line2;
		row.bitmap = bitmap;
		rows.add(row);
		adapter.notifyDataSetChanged();
	}

	public void AddSingleLine(CharSequence text) {
		add(text, null, null);
	}

	public void AddTwoLines(CharSequence text1, CharSequence text2) {
		add(text1, text2, null);
	}

	public void AddTwoLinesAndBitmap(CharSequence text1, CharSequence text2, Bitmap bitmap) {
		add(text1, text2, bitmap);
	}

	public void Clear() {
		rows.clear();
		adapter.notifyDataSetChanged();
	}

	/** The row's value: its first line. */
	public Object GetItem(int index) {
		return rows.get(index).line1.toString();
	}

	public int getSize() {
		return rows.size();
	}

	public void SetSelection(int position) {
		view.setSelection(position);
	}

	public void setScrollingBackgroundColor(int color) {
		view.setCacheColorHint(color);
	}
}
