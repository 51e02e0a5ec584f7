package gui;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

// ===============================================================================
/**
 *  provide a handler for messages to the bottom status bar of the jviewer
 */
public class StatusBar extends JPanel {

	// ---------------------------------------------------------------------
	// Instance variables
	// ---------------------------------------------------------------------
	private JLabel label;
	private boolean clear;
	private Timer statusTimer;
	private int statusDelay = 20000; // 20 seconds

	// ---------------------------------------------------------------------
	/**
	 * parameterized constructor
	 * 
	 * @param viewer
	 *            the jviewer to enclose the status bar
	 * @param newLabel
	 *            the initial string to display on the status bar
	 */
	public StatusBar(final JViewer viewer, final String newLabel) {
		setLayout(new GridLayout());
		// Every message carries the "=> " prefix.
		label = new JLabel("=> " + newLabel);
		add(label);
		label.setFont(new Font("Monospaced", Font.BOLD, 16));
		// The bar starts as clear even though the initial text is showing; only setMessage marks
		// it occupied.
		clear = true;

		// Listener that clears the message; it is driven by the status timer
		ActionListener taskPerformer = new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				if (label.getText() != "=>") {
					label.setText("=>");
					clear = true;
				}
			}
		};
		statusTimer = new Timer(statusDelay, taskPerformer);
		statusTimer.setRepeats(false);

	} // StatusBar
		// ---------------------------------------------------------------------
	/**
	 * report whether or not the status bar is currently clear of messages
	 * 
	 * @return boolean true = the status bar is empty false = there is one
	 *         (temporary) message on the status bar
	 */
	public boolean isClear() {
		return clear;
	}

	// ---------------------------------------------------------------------
	/**
	 * put a new message onto the status bar
	 * 
	 * @param newText
	 *            the new string to place into the label
	 */
	public void setMessage(final String newText) {
		// From here on isClear reports false; within this class only the listener above sets it
		// back.
		clear = false;
		label.setText("=> " + newText);
		statusTimer.restart();
	}

} // StatusBar
