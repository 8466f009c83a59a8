/**
 * The app's vertical seek bar (the equaliser bands): a grey track on the base panel the layout
 * places, with a blue fill from the bottom edge up to the value, so the top is the highest value.
 * The value runs from 0 to the layout's Max; touching or dragging the bar, or _setvalue, sets it
 * and raises <eventname>_valuechanged(value, userchanged) on the module that loaded it.
 */
package com.lannelin;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class vseekbar {
	public anywheresoftware.b4a.keywords.Common __c = null;
	public BA ba;
	private String _meventname = "";
	public anywheresoftware.b4a.objects.PanelWrapper _vbase = null;
	private View _track = null;
	private View _fill = null;
	private int _max = 0;
	private int _value = 0;

	public String _initialize(BA _ba, Object _callback, String _eventname) throws Exception {
		ba = _ba;
		_meventname = _eventname.toLowerCase(BA.cul);
		return "";
	}

	public String _designercreateview(anywheresoftware.b4a.objects.PanelWrapper _base, anywheresoftware.b4a.objects.collections.Map _props) throws Exception {
		_vbase = _base;
		_max = (int) BA.ObjectToNumber(_props.Get("Max"));
		_track = new View(ba.context);
		_track.setBackgroundColor(Color.GRAY);
		_fill = new View(ba.context);
		_fill.setBackgroundColor(Color.BLUE);
		_vbase.AddView(_track, 0, 0, 0, 0);
		_vbase.AddView(_fill, 0, 0, 0, 0);
		_draw();
		_vbase.getObject().setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent e) {
				if (e.getAction() == MotionEvent.ACTION_DOWN || e.getAction() == MotionEvent.ACTION_MOVE)
					_set(Math.round((1 - e.getY() / _vbase.getHeight()) * _max), true);
				return true;
			}
		});
		return "";
	}

	public String _setvalue(int _v) throws Exception {
		return _set(_v, false);
	}

	public String _setlayout(int _left, int _top, int _width, int _height) throws Exception {
		_vbase.setLeft(_left);
		_vbase.setTop(_top);
		_vbase.setWidth(_width);
		_vbase.setHeight(_height);
		return _draw();
	}

	private String _set(int _v, boolean _userchanged) {
		_value = Math.max(0, Math.min(_max, _v));
		_draw();
		ba.raiseEvent(this, _meventname + "_valuechanged", _value, _userchanged);
		return "";
	}

	/** The track is the middle third of the panel's width; the fill rises from the bottom to the value. */
	private String _draw() {
		int w = _vbase.getWidth(), h = _vbase.getHeight();
		int fh = (int) ((double) h * _value / _max);
		_track.setLayoutParams(new BALayout.LayoutParams(w / 3, 0, w / 3, h));
		_fill.setLayoutParams(new BALayout.LayoutParams(w / 3, h - fh, w / 3, fh));
		return "";
	}
}
