package dialogs;

import gui.DrawingCanvas;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/*
 * Provide a dialog box to accept a target iop number from the operator.  
 *
 */
public class SearchDialog extends JDialog
implements ActionListener,
		   PropertyChangeListener {
	
	private String 		typedText = null;
	private JTextField 	textField;
	private DrawingCanvas canvas;
	private JOptionPane 	optionPane;

	private String 		message;
	private String 		btnString1 = "Find";
	private String 		btnString2 = "Cancel";

	public SearchDialog(Frame aFrame, DrawingCanvas aCanvas) {

		// Delegate construction to the JDialog
		super(aFrame, true);
		
		// Remember the drawing canvas
		canvas = aCanvas;

		// Set the dialog box title
		setTitle("Find Iop");

		//Create an array of the text and components to be displayed.
		textField = new JTextField(10);
		message = "Enter iop number to move to top of display";
		Object[] array = {message, textField};
		//Create an array specifying the number of dialog buttons
		//and their text.
		Object[] options = {btnString1, btnString2};

		//Create an instance of JOptionPane.
		optionPane = new JOptionPane(array,
                		              JOptionPane.QUESTION_MESSAGE,
                		              JOptionPane.YES_NO_OPTION,
                		              null,
                		              options,
                		              options[0]);

		//Make this dialog display it.
		setContentPane(optionPane);

		//Handle close button to close the dialog as a "Cancel".
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		// Closing the window sets the pane's value to CLOSED_OPTION, which is not "Find", so it
		// takes the Cancel branch.
		addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent we) {
				//Instead of directly closing the window,
				//we're going to change the JOptionPane's
				//value property.
				optionPane.setValue(new Integer(
								JOptionPane.CLOSED_OPTION));
		    }
		});

		//Ensure the text field always gets the first focus.
		addComponentListener(new ComponentAdapter() {
		    public void componentShown(ComponentEvent ce) {
		        textField.requestFocusInWindow();
		    }
		});

		//Register an event handler that reacts to the Enter key in the text field
		textField.addActionListener(this);

		//Register an event handler that reacts to option pane state changes.
		optionPane.addPropertyChangeListener(this);
	}
	
	/**
	 * Returns null after cancel, close or any failed attempt, and otherwise the raw text that was
	 * found.
	 */
	public 		String 		getValidatedText() {
		return typedText;
	}

	/** This method reacts to the user pressing Enter in the text field. */
	public void actionPerformed(ActionEvent e) {
	    // Enter in the text field is treated exactly like pressing Find, because setting the value
	    // fires propertyChange.
	    optionPane.setValue(btnString1);
	}

	/** This method reacts to state changes in the option pane. */
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		// Both the Find/Enter path and the window close set the pane's value. The reset below
		// fires this listener again, so only value changes from this pane while the dialog is
		// showing go on.
		if (isVisible() && e.getSource() == optionPane 
				&& (JOptionPane.VALUE_PROPERTY.equals(prop)
						|| JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
			Object value = optionPane.getValue();

			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				//ignore reset
				return;
			}

			//Reset the JOptionPane's value.
			//If you don't do this, then if the user
			//presses the same button next time, no
			//property change event will be fired.
			optionPane.setValue(JOptionPane.UNINITIALIZED_VALUE);

			if (btnString1.equals(value)) {
				typedText = textField.getText();
				try {
					// Empty or non-numeric text throws NumberFormatException and is handled below.
					// Only surrounding blanks are tolerated.
					int iopNum = Integer.parseInt(typedText.trim());
					
					//
					// See if the iop num is in the current list
					//
					int iopIdx = canvas.findIop(iopNum);
					
					// -1 means the iop is not in the canvas list. The dialog stays open for
					// another try.
					if(iopIdx == -1) {
						JOptionPane.showMessageDialog(SearchDialog.this,
							    "Sorry, \"" + typedText + "\" " +
							    		"iop was not found.",
							    "Try again",
							    JOptionPane.ERROR_MESSAGE);
						// Cleared so getValidatedText reports no accepted value after a failed
						// search.
						typedText = null;
						textField.requestFocusInWindow();
						}
					else {
					
						// Move the print list target down to this iop
						
						canvas.alignXY(-1, iopIdx, true, true, true, false);
						
						// Only a found iop hides the dialog and keeps typedText, untrimmed, as
						// typed.
						clearAndHide();
						}
					}
				catch (NumberFormatException ex) {
					// Selected so the next typing replaces the bad entry.
					textField.selectAll();
					JOptionPane.showMessageDialog(SearchDialog.this,
							    "Sorry, \"" + typedText + "\" " +
							    		"isn't a valid integer number.",
							    "Try again",
							    JOptionPane.ERROR_MESSAGE);
					typedText = null;
					textField.requestFocusInWindow();
					}
			    } 
			else { // Cancel
				// Cancel and window close both end here and leave no accepted text.
				typedText = null;
				clearAndHide();
				}
			}
	}
	  
	/** This method clears the dialog and hides it. */
	public void clearAndHide() {
		// Emptied so the next showing starts blank.
		textField.setText(null);
		setVisible(false);
		}
}
