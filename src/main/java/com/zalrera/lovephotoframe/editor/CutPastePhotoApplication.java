package com.zalrera.lovephotoframe.editor;

/**
 * The effect sliders' values, kept while the editor is open. They start neutral: opacity at the
 * slider's max of 100, brightness 127 (no shift) and contrast 64 (scale 1.0).
 */
public class CutPastePhotoApplication {
	private float opacity = 100;
	private float brightness = 127;
	private float contrast = 64;

	public float getOpacity() {
		return opacity;
	}

	public void setOpacity(float opacity) {
		this.opacity = opacity;
	}

	public float getBrightness() {
		return brightness;
	}

	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	public float getcontrast() {
		return contrast;
	}

	public void setcontrast(float contrast) {
		this.contrast = contrast;
	}
}
