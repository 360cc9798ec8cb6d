/*
 * Describes one user: id, name and avatar, plus separate EU name and avatar read from JSON. It
 * also holds a left-side flag, a drawable resource id and a current-user flag that code sets
 * through chained setters.
 */
package com.ef.newlead.data.model.template;

import com.google.gson.annotations.SerializedName;

public class UserBean {

	/**
	 * The EU variants come from the "name_eur" and "avatar_eur" keys; the four-argument
	 * constructor leaves them null.
	 */
	@SerializedName(value = "name_eur")
	private String nameEU;

	@SerializedName(value = "avatar_eur")
	private String avatarEU;

	/**
	 * Whether the user is placed on the left; false unless set.
	 */
	private boolean left;

	private String id;

	private String name;

	private String avatar;
	/**
	 * Set through chained setters; they hold 0 and false until then.
	 */
	private int imageResDrawableId;
	private boolean currentUser;

	public UserBean() {
		left = false;
	}

	/**
	 * Leaves the EU fields, the drawable id and the current-user flag at their defaults.
	 */
	public UserBean(String id, String avatar, boolean left, String name) {
		this.id = id;
		this.avatar = avatar;
		this.left = left;
		this.name = name;
	}

	public int getImageResDrawableId() {
		return imageResDrawableId;
	}

	public UserBean setImageResDrawableId(int imageResDrawableId) {
		this.imageResDrawableId = imageResDrawableId;
		return this;
	}

	public boolean isCurrentUser() {
		return currentUser;
	}

	public UserBean setCurrentUser(boolean currentUser) {
		this.currentUser = currentUser;
		return this;
	}

	public String getName() {
		return name;
	}

	public String getNameEU() {
		return nameEU;
	}

	public String getAvatarEU() {
		return avatarEU;
	}

	public String getId() {
		return id;
	}

	public String getAvatar() {
		return avatar;
	}

	public boolean isLeft() {
		return left;
	}

	public UserBean setLeft(boolean left) {
		this.left = left;
		return this;
	}
}
