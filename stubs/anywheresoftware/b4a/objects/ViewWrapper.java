/*
 * Stand-in for the generator's runtime base of the view wrappers, written from its callers: it holds
 * the Android view, gives each a new id, joins the click event to the module's "<name>_click" sub
 * and reports the position and size the view was placed with.
 */
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public abstract class ViewWrapper<T extends View> {
	public static int lastId;
	protected T view;
	protected BA ba;
	protected String eventName;

	protected abstract T newView(Context context);

	public void Initialize(BA ba, String eventName) {
		view = newView(ba.context);
		innerInitialize(ba, eventName);
	}

	protected void innerInitialize(final BA ba, String eventName) {
		this.ba = ba;
		this.eventName = eventName.toLowerCase(BA.cul);
		view.setId(++lastId);
		// Only the click event is joined here. The runtime's view wrapper also joins a
		// "<name>_longclick" sub to a long-click listener, so in this stub a long-click sub is
		// never raised.
		if (ba.subExists(this.eventName + "_click")) {
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					ba.raiseEvent(view, ViewWrapper.this.eventName + "_click");
				}
			});
		}
	}

	public T getObject() {
		return view;
	}

	public void setObject(T view) {
		this.view = view;
	}

	public boolean IsInitialized() {
		return view != null;
	}

	/** The position the view was placed with, known before Android lays it out. */
	protected BALayout.LayoutParams position() {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp instanceof BALayout.LayoutParams)
			return (BALayout.LayoutParams) lp;
		BALayout.LayoutParams p = new BALayout.LayoutParams(0, 0, lp == null ? view.getWidth() : lp.width,
				lp == null ? view.getHeight() : lp.height);
		if (lp == null)
			view.setLayoutParams(p);
		return p;
	}

	private void place(BALayout.LayoutParams p) {
		view.setLayoutParams(p);
		view.requestLayout();
	}

	public int getLeft() {
		return position().left;
	}

	public void setLeft(int left) {
		BALayout.LayoutParams p = position();
		p.left = left;
		place(p);
	}

	public int getTop() {
		return position().top;
	}

	public void setTop(int top) {
		BALayout.LayoutParams p = position();
		p.top = top;
		place(p);
	}

	public int getWidth() {
		return position().width;
	}

	public void setWidth(int width) {
		BALayout.LayoutParams p = position();
		p.width = width;
		place(p);
	}

	public int getHeight() {
		return position().height;
	}

	public void setHeight(int height) {
		BALayout.LayoutParams p = position();
		p.height = height;
		place(p);
	}

	public boolean getVisible() {
		return view.getVisibility() == View.VISIBLE;
	}

	public void setVisible(boolean visible) {
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setBackground(Drawable drawable) {
		view.setBackground(drawable);
	}

	public void setColor(int color) {
		view.setBackgroundColor(color);
	}

	public void Invalidate() {
		view.invalidate();
	}

	public void RequestFocus() {
		view.requestFocus();
	}

	public void RemoveView() {
		if (view.getParent() instanceof ViewGroup)
			((ViewGroup) view.getParent()).removeView(view);
	}
}
