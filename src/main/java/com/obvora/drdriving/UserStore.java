/*
 * Holds the signed-in user's name and id, empty until setUser.
 */
package com.obvora.drdriving;

// The signed-in Facebook user.
public class UserStore {
	public String name = "";
	public String id = "";

	public void setUser(String name, String id) {
		this.name = name;
		this.id = id;
	}
}
