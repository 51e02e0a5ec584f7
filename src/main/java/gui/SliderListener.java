package gui;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Moves a resource canvas to the cycle its slider shows. adjustTime at times moves the canvas
 * first and the slider after, so a value the canvas already has is not replayed again.
 */
public class SliderListener implements ChangeListener {
	private JSlider slider;
	private ResourceCanvas canvas;

	SliderListener(ResourceView overlord, JSlider slider, ResourceCanvas canvas) {
		this.slider   = slider;
		this.canvas   = canvas;
	}

	public void stateChanged(ChangeEvent e) {
		if (slider.getValue() != canvas.getTime()) {
			canvas.newTime(slider.getValue());
		}
	}
}
