/*
 * Stand-in for the generator's runtime activity object, written from its callers: the activity's
 * root layout, the layout loader, views added by code, the background and Finish. A Click on the
 * activity raises "activity_click".
 */
package anywheresoftware.b4a.objects;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.HashMap;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

public class ActivityWrapper extends ViewWrapper<BALayout> {
	public ActivityWrapper(BA ba, String eventName) {
		reinitializeForShell(ba, eventName);
	}

	protected BALayout newView(Context context) {
		return (BALayout) ba.vg;
	}

	public void reinitializeForShell(BA ba, String eventName) {
		view = (BALayout) ba.vg;
		innerInitialize(ba, eventName);
	}

	@Override
	public int getWidth() {
		return view.getWidth();
	}

	@Override
	public int getHeight() {
		return view.getHeight();
	}

	public void AddView(View child, int left, int top, int width, int height) {
		view.addView(child, new BALayout.LayoutParams(left, top, width, height));
	}

	public void RemoveAllViews() {
		view.removeAllViews();
	}

	public void Finish() {
		ba.activity.finish();
	}

	private static ViewWrapper<?> wrapperOf(String type) {
		switch (type) {
		case "Button": return new ButtonWrapper();
		case "Label": return new LabelWrapper();
		case "EditText": return new EditTextWrapper();
		case "ListView": return new ListViewWrapper();
		default: return new PanelWrapper();
		}
	}

	/**
	 * Reads the layout from the assets: one view a line, "type|name|parent|left|top|width|height|text|
	 * visible|properties", sizes in percent of the activity's width and height. Each view fills the
	 * module's field "_name" and its events go to the module's "name_event" subs.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void LoadLayout(String name, BA ba) throws Exception {
		HashMap<String, PanelWrapper> panels = new HashMap<String, PanelWrapper>();
		// The layout is read here as pipe-separated text from the assets, while B4A loads binary
		// layout files made in its Designer.
		BufferedReader r = new BufferedReader(new InputStreamReader(Common.File.OpenInput(Common.File.getDirAssets(), name), "UTF-8"));
		try {
			String line;
			while ((line = r.readLine()) != null) {
				if (line.trim().length() == 0 || line.startsWith("#"))
					continue;
				String[] f = (line + "|end").split("\\|");
				Map props = new Map();
				props.Initialize();
				for (String p : f[9].split(";")) {
					if (p.contains("="))
						props.Put(p.substring(0, p.indexOf('=')).trim(), p.substring(p.indexOf('=') + 1).trim());
				}
				int w = view.getWidth(), h = view.getHeight();
				int left = Math.round(w * Float.parseFloat(f[3]) / 100), top = Math.round(h * Float.parseFloat(f[4]) / 100);
				int width = Math.round(w * Float.parseFloat(f[5]) / 100), height = Math.round(h * Float.parseFloat(f[6]) / 100);
				Field field = null;
				try {
					field = ba.activity.getClass().getField("_" + f[1].toLowerCase(BA.cul));
				} catch (NoSuchFieldException e) {
					// a view that the module only handles events of
				}
				Object target = field == null ? null : field.get(ba.activity);
				ViewWrapper vw;
				if (f[0].equals("Custom")) {
					vw = new PanelWrapper();
					vw.Initialize(ba, "");
				} else {
					vw = target instanceof ViewWrapper ? (ViewWrapper) target : wrapperOf(f[0]);
					vw.Initialize(ba, f[1]);
					if (field != null && target == null)
						field.set(ba.activity, vw);
				}
				if (vw.getObject() instanceof TextView) {
					((TextView) vw.getObject()).setText(f[7]);
					if (props.ContainsKey("TextSize"))
						((TextView) vw.getObject()).setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat((String) props.Get("TextSize")));
				}
				if (props.ContainsKey("Hint"))
					((TextView) vw.getObject()).setHint((String) props.Get("Hint"));
				if (props.ContainsKey("Color"))
					vw.setColor(Color.parseColor((String) props.Get("Color")));
				vw.setVisible(Boolean.parseBoolean(f[8]));
				if (f[2].length() > 0)
					panels.get(f[2]).AddView(vw.getObject(), left, top, width, height);
				else
					AddView(vw.getObject(), left, top, width, height);
				if (f[0].equals("Panel"))
					panels.put(f[1], (PanelWrapper) vw);
				if (f[0].equals("Custom")) {
					if (target == null) {
						target = Class.forName((String) props.Get("class")).getDeclaredConstructor().newInstance();
						if (field != null)
							field.set(ba.activity, target);
					}
					target.getClass().getMethod("_initialize", BA.class, Object.class, String.class).invoke(target, ba, ba.activity, f[1]);
					target.getClass().getMethod("_designercreateview", PanelWrapper.class, Map.class).invoke(target, vw, props);
				}
			}
		} finally {
			r.close();
		}
	}
}
