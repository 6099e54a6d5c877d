// Stands in for the URCap API, which cannot be had here; holds only what this project calls.
package com.ur.urcap.api.ui.component;

import java.awt.image.BufferedImage;

public class ImgComponent {

	private volatile BufferedImage image;

	public void setImage(BufferedImage image) {
		this.image = image;
	}

	public BufferedImage getImage() {
		return image;
	}

	@Override
	public String toString() {
		BufferedImage shown = image;
		return shown == null ? "no picture" : "picture " + shown.getWidth() + "x" + shown.getHeight();
	}
}
