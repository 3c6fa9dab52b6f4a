/*
 * Holds one listed app's display name, description and link; all three are set by the constructor
 * and never changed afterwards.
 */
package com.ln.applock;

public class AppItem {
	private String name;
	private String description;
	private String link;

	public AppItem(String name, String description, String link) {
		this.name = name;
		this.description = description;
		this.link = link;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getLink() {
		return link;
	}
}
