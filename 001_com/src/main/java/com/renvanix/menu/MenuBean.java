package com.renvanix.menu;

import com.fs.activities.MenuActivity;

import java.io.Serializable;

/**
 * Serializable holder for one menu entry: its title, a drawable resource id, a
 * MenuActivity.MenuType and a MenuActivity.VisibleFor value. The fields are package-private so the
 * adapter can read them.
 */
public class MenuBean implements Serializable {
	String title;
	int imageRosource;
	MenuActivity.MenuType menu;
	MenuActivity.VisibleFor visibleFor;

	public MenuBean(String title, int imageRosource, MenuActivity.MenuType menu, MenuActivity.VisibleFor visibleFor) {
		this.title = title;
		this.imageRosource = imageRosource;
		this.menu = menu;
		this.visibleFor = visibleFor;
	}
}
